/*
 * Builds handler references for the folder actions of the `api.Folders` controller so that callers
 * can invoke an action and know its route. Each method resolves the controller instance and calls
 * the matching action with its arguments. It pairs that action with a `HandlerDef` that records
 * the controller and method names, parameter types, HTTP verb and path pattern. No state is shared
 * between calls.
 */
package api.ref {

  import unnamed.Routes

  /**
   * Every method first takes the running application's global settings if one exists, otherwise
   * `DefaultGlobal`, so a controller can still be resolved without a started application.
   */
  class ReverseFolders {

    /**
     * The path for a call with two UUIDs is `Routes.prefix` followed by
     * `api/datasets/<id>/deleteFolder/<id>`, where each `[^/]+` placeholder matches exactly one
     * non-empty path segment.
     */
    def deleteFolder(parentDatasetId:models.UUID, folderId:models.UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Folders]).deleteFolder(parentDatasetId, folderId), HandlerDef(this, "api.Folders", "deleteFolder", Seq(classOf[models.UUID], classOf[models.UUID]), "DELETE", """""", Routes.prefix + """api/datasets/$parentDatasetId<[^/]+>/deleteFolder/$folderId<[^/]+>""")
    )
                        

    /**
     * Declares one `UUID` parameter type, which must match the single argument passed to the
     * action.
     */
    def getAllFoldersByDatasetId(datasetId:models.UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Folders]).getAllFoldersByDatasetId(datasetId), HandlerDef(this, "api.Folders", "getAllFoldersByDatasetId", Seq(classOf[models.UUID]), "GET", """""", Routes.prefix + """api/datasets/$datasetId<[^/]+>/folders""")
    )
                        

    /**
     * Uses `PUT` rather than `POST`, so the verb recorded here must stay consistent with the route
     * it describes.
     */
    def updateFolderName(parentDatasetId:models.UUID, folderId:models.UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Folders]).updateFolderName(parentDatasetId, folderId), HandlerDef(this, "api.Folders", "updateFolderName", Seq(classOf[models.UUID], classOf[models.UUID]), "PUT", """""", Routes.prefix + """api/datasets/$parentDatasetId<[^/]+>/updateName/$folderId<[^/]+>""")
    )
                        

    /**
     * The recorded path ends in a fixed `newFolder` segment, with no folder id in the path.
     */
    def createFolder(parentDatasetId:models.UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Folders]).createFolder(parentDatasetId), HandlerDef(this, "api.Folders", "createFolder", Seq(classOf[models.UUID]), "POST", """""", Routes.prefix + """api/datasets/$parentDatasetId<[^/]+>/newFolder""")
    )
                        

    /**
     * The three UUIDs fill the dataset, source folder and file segments in that order.
     */
    def moveFileToDataset(datasetId:models.UUID, fromFolder:models.UUID, fileId:models.UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Folders]).moveFileToDataset(datasetId, fromFolder, fileId), HandlerDef(this, "api.Folders", "moveFileToDataset", Seq(classOf[models.UUID], classOf[models.UUID], classOf[models.UUID]), "POST", """""", Routes.prefix + """api/datasets/$datasetId<[^/]+>/moveToDataset/$fromFolder<[^/]+>/$fileId<[^/]+>""")
    )
                        

    /**
     * This method shares its parameter types with `moveFileToDataset` but differs in its method
     * name and its `moveFile` path segment.
     */
    def moveFileBetweenFolders(datasetId:models.UUID, toFolder:models.UUID, fileId:models.UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Folders]).moveFileBetweenFolders(datasetId, toFolder, fileId), HandlerDef(this, "api.Folders", "moveFileBetweenFolders", Seq(classOf[models.UUID], classOf[models.UUID], classOf[models.UUID]), "POST", """""", Routes.prefix + """api/datasets/$datasetId<[^/]+>/moveFile/$toFolder<[^/]+>/$fileId<[^/]+>""")
    )
                        

  }
                          
                      
}
