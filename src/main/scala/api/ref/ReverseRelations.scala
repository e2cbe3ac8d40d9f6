/*
 * Builds handler references for the api.Relations actions. Each pairs a call on the controller
 * instance with a HandlerDef naming the controller, method, parameter types, HTTP verb and
 * prefixed path pattern. The controller comes from the running application's global object, or
 * from DefaultGlobal when no application is running.
 */
package api.ref

import models.UUID
import unnamed.Routes.prefix

class ReverseRelations {


/**
 * The $id<[^/]+> segment matches one path segment without slashes, so api/relations/abc captures
 * abc as id.
 */
def delete(id: UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Relations]).delete(id), new HandlerDef(this, "api.Relations", "delete", Seq(classOf[UUID]), "DELETE", """""", prefix + """api/relations/$id<[^/]+>""")
 )
}
                              

/**
 * Shares delete's path pattern, and only the GET verb in its HandlerDef tells the two apart.
 */
def get(id: UUID): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Relations]).get(id), new HandlerDef(this, "api.Relations", "get", Seq(classOf[UUID]), "GET", """""", prefix + """api/relations/$id<[^/]+>""")
 )
}
                              

/**
 * None of the three string arguments appears in the fixed api/relations/search path pattern.
 */
def findTargets(sourceId: String, sourceType: String, targetType: String): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Relations]).findTargets(sourceId, sourceType, targetType), new HandlerDef(this, "api.Relations", "findTargets", Seq(classOf[String], classOf[String], classOf[String]), "GET", """""", prefix + """api/relations/search""")
 )
}
                              

def add(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Relations]).add(), new HandlerDef(this, "api.Relations", "add", Seq(), "POST", """""", prefix + """api/relations""")
 )
}
                              

/**
 * Shares api/relations with add, told apart by verb, and passes the banner text as the route
 * comment.
 */
def list(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Relations]).list(), new HandlerDef(this, "api.Relations", "list", Seq(), "GET", """ ----------------------------------------------------------------------
 RELATIONS API
 ----------------------------------------------------------------------""", prefix + """api/relations""")
 )
}
                              

}
