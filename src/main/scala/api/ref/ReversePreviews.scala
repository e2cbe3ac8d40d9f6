
/*
 * Builds reverse references to the preview actions of the api.Previews controller, one method per
 * route, each returning a HandlerRef. Each method fetches the controller instance from the running
 * application's global object, or from DefaultGlobal when no application is running, and pairs the
 * call to the matching action with a HandlerDef. That HandlerDef records the controller and method
 * names, the parameter types in argument order, the HTTP verb, a comment string and the path
 * pattern prefixed with _prefix.
 */
import play.api.mvc._

import models.UUID

import unnamed.Routes.{prefix => _prefix}

package api {
package ref {

/**
 * Holds no state, so each call looks the controller up again and builds a fresh HandlerRef.
 */
class ReversePreviews {

    

/**
 * Takes no parameters, so its HandlerDef has an empty type list and its path is just the prefixed
 * api/previews.
 */
def upload(): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).upload(), HandlerDef(this, "api.Previews", "upload", Seq(), "POST", """""", _prefix + """api/previews""")
)
                        

/**
 * Shares its path with getMetadata and differs only by the verb, POST here. Each $name<[^/]+>
 * segment matches one or more non-slash characters, so api/previews/abc/metadata binds id to abc.
 */
def uploadMetadata(id:UUID): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).uploadMetadata(id), HandlerDef(this, "api.Previews", "uploadMetadata", Seq(classOf[UUID]), "POST", """""", _prefix + """api/previews/$id<[^/]+>/metadata""")
)
                        

def getMetadata(id:UUID): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).getMetadata(id), HandlerDef(this, "api.Previews", "getMetadata", Seq(classOf[UUID]), "GET", """""", _prefix + """api/previews/$id<[^/]+>/metadata""")
)
                        

def setTitle(id:UUID): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).setTitle(id), HandlerDef(this, "api.Previews", "setTitle", Seq(classOf[UUID]), "POST", """""", _prefix + """api/previews/$id<[^/]+>/title""")
)
                        

/**
 * The preview id comes first and the dataset id second, in both the call and the type list. The
 * route's banner comment text is carried as the HandlerDef comment.
 */
def downloadPreview(preview_id:UUID, datasetid:UUID): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).downloadPreview(preview_id, datasetid), HandlerDef(this, "api.Previews", "downloadPreview", Seq(classOf[UUID], classOf[UUID]), "GET", """ ----------------------------------------------------------------------
 PREVIEWS ENDPOINT
 ----------------------------------------------------------------------""", _prefix + """api/previews/$preview_id<[^/]+>/textures/dataset/$datasetid<[^/]+>/json""")
)
                        

def list(): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).list(), HandlerDef(this, "api.Previews", "list", Seq(), "GET", """""", _prefix + """api/previews""")
)
                        

/**
 * Uses the same path as download, and the DELETE verb is the only thing telling them apart.
 */
def removePreview(id:UUID): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).removePreview(id), HandlerDef(this, "api.Previews", "removePreview", Seq(classOf[UUID]), "DELETE", """""", _prefix + """api/previews/$id<[^/]+>""")
)
                        

def download(id:UUID): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).download(id), HandlerDef(this, "api.Previews", "download", Seq(classOf[UUID]), "GET", """""", _prefix + """api/previews/$id<[^/]+>""")
)
                        

/**
 * The level is kept as a String, not a UUID, so its type list ends with classOf[String].
 */
def attachTile(dzi_id:UUID, tile_id:UUID, level:String): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).attachTile(dzi_id, tile_id, level), HandlerDef(this, "api.Previews", "attachTile", Seq(classOf[UUID], classOf[UUID], classOf[String]), "POST", """""", _prefix + """api/previews/$dzi_id<[^/]+>/tiles/$tile_id<[^/]+>/$level<[^/]+>""")
)
                        

/**
 * All three segments are Strings, and none is a UUID.
 */
def getTile(dzi_id_dir:String, level:String, filename:String): HandlerRef[_] = new HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Previews]).getTile(dzi_id_dir, level, filename), HandlerDef(this, "api.Previews", "getTile", Seq(classOf[String], classOf[String], classOf[String]), "GET", """""", _prefix + """api/previews/$dzi_id_dir<[^/]+>/$level<[^/]+>/$filename<[^/]+>""")
)
                        

}
                          
}
        
}
