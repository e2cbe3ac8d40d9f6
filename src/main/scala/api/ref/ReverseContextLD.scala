/*
 * Builds handler references for the JSON-LD context routes. Each method first looks up the
 * api.ContextLD controller through the running application's global object, or through
 * DefaultGlobal when no application is running. It then calls the matching controller action and
 * pairs the resulting action with a HandlerDef. That HandlerDef records the controller and method
 * names, the parameter types, the HTTP method, a comment and the path pattern, which begins with
 * Routes.prefix.
 */
import unnamed.Routes

import models.UUID

package api.ref {
  /**
   * Each method pairs an invocation of the matching api.ContextLD action with the route's method
   * and path pattern.
   */
  class ReverseContextLD {

    /**
     * The segment $name<[^/]+> matches one or more characters other than a slash, so a name
     * containing a slash cannot match this route.
     */
    def getContextByName(name:String): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.ContextLD]).getContextByName(name),
      HandlerDef(this, "api.ContextLD", "getContextByName", Seq(classOf[String]), "GET", """""", Routes.prefix + """api/contexts/$name<[^/]+>/context.json"""))
                              

    /**
     * Shares its path pattern with getContextById, so only the DELETE method tells the two routes
     * apart.
     */
    def removeById(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.ContextLD]).removeById(id),
      HandlerDef(this, "api.ContextLD", "removeById", Seq(classOf[UUID]), "DELETE", """""", Routes.prefix + """api/contexts/$id<[^/]+>"""))
                              

    /**
     * Building this reference calls getContextById(id) on the controller at once to get the action
     * value, while the HandlerDef carries only the route's metadata.
     */
    def getContextById(id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.ContextLD]).getContextById(id),
      HandlerDef(this, "api.ContextLD", "getContextById", Seq(classOf[UUID]), "GET", """""", Routes.prefix + """api/contexts/$id<[^/]+>"""))
                              

    /**
     * The empty Seq() records that this route binds no parameters, and the comment field holds the
     * section banner text.
     */
    def addContext(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.ContextLD]).addContext(),
      HandlerDef(this, "api.ContextLD", "addContext", Seq(), "POST", """----------------------------------------------------------------------
 JSON-LD METADATA
----------------------------------------------------------------------""", Routes.prefix + """api/contexts"""))
                              
  
  }

}
