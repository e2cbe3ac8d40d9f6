/*
 * Builds handler references for the logo endpoints. Each one pairs a call to the matching Logos
 * controller method with a HandlerDef that records the controller name, method name, parameter
 * classes, HTTP verb and route pattern. The controller instance comes from the running
 * application's global settings, or from Play's DefaultGlobal when maybeApplication is empty, so a
 * reference can be built even when no application is started. Every pattern is appended to
 * Routes.prefix, so changing that prefix moves all of them. The methods share no state.
 */
import unnamed.Routes
import play.api.mvc.HandlerRef

import api.Logos
import models.UUID

package api.ref {

  // Reverse references to the handlers of the Logos controller, resolved through the running application's global settings
  class ReverseLogos {

    /**
     * Each `<[^/]+>` segment matches one or more non-slash characters. For example,
     * api/logos/images/logo.png binds path to "images" and name to "logo.png", while a path value
     * that contains a slash cannot match. The parameter classes must stay in the same order as the
     * method's arguments.
     */
    def deletePath(path:String, name:String): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).deletePath(path, name), new HandlerDef(this, "api.Logos", "deletePath", Seq(classOf[String], classOf[String]), "DELETE", "", Routes.prefix + "api/logos/$path<[^/]+>/$name<[^/]+>")
    )

    def upload(): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).upload(), new HandlerDef(this, "api.Logos", "upload", Seq(), "POST", "", Routes.prefix + "api/logos")
    )

    /**
     * The default parameter appears among the parameter classes but has no segment in the pattern,
     * so it is not taken from the path.
     */
    def downloadId(id:UUID, default:Option[String]): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).downloadId(id, default), new HandlerDef(this, "api.Logos", "downloadId", Seq(classOf[UUID], classOf[Option[String]]), "GET", "", Routes.prefix + "api/logos/$id<[^/]+>/blob")
    )

    /**
     * The optional filters have no segments, so the pattern is exactly api/logos, the same as
     * upload's, and only the verb (GET versus POST) tells them apart. This is the only definition
     * with a non-empty comment, which holds the banner text as written.
     */
    def list(path:Option[String], name:Option[String]): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).list(path, name), new HandlerDef(this, "api.Logos", "list", Seq(classOf[Option[String]], classOf[Option[String]]), "GET", " ----------------------------------------------------------------------\n LOGOS ENDPOINT\n ----------------------------------------------------------------------", Routes.prefix + "api/logos")
    )

    def deleteId(id:UUID): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).deleteId(id), new HandlerDef(this, "api.Logos", "deleteId", Seq(classOf[UUID]), "DELETE", "", Routes.prefix + "api/logos/$id<[^/]+>")
    )

    /**
     * This pattern is shared with getId and deleteId, so the verb is all that separates the three.
     */
    def putId(id:UUID): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).putId(id), new HandlerDef(this, "api.Logos", "putId", Seq(classOf[UUID]), "PUT", "", Routes.prefix + "api/logos/$id<[^/]+>")
    )

    /**
     * This pattern has two bound segments followed by the literal blob, as in
     * api/logos/images/logo.png/blob. That gives it one more segment than downloadId's
     * api/logos/{id}/blob.
     */
    def downloadPath(path:String, name:String, default:Option[String]): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).downloadPath(path, name, default), new HandlerDef(this, "api.Logos", "downloadPath", Seq(classOf[String], classOf[String], classOf[Option[String]]), "GET", "", Routes.prefix + "api/logos/$path<[^/]+>/$name<[^/]+>/blob")
    )

    def getId(id:UUID): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).getId(id), new HandlerDef(this, "api.Logos", "getId", Seq(classOf[UUID]), "GET", "", Routes.prefix + "api/logos/$id<[^/]+>")
    )

    def getPath(path:String, name:String): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).getPath(path, name), new HandlerDef(this, "api.Logos", "getPath", Seq(classOf[String], classOf[String]), "GET", "", Routes.prefix + "api/logos/$path<[^/]+>/$name<[^/]+>")
    )

    /**
     * This pattern is identical to those of getPath and deletePath, so only PUT selects this
     * handler.
     */
    def putPath(path:String, name:String): HandlerRef[_] = new HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[Logos]).putPath(path, name), new HandlerDef(this, "api.Logos", "putPath", Seq(classOf[String], classOf[String]), "PUT", "", Routes.prefix + "api/logos/$path<[^/]+>/$name<[^/]+>")
    )

  }

}
