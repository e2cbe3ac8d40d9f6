package api.ref

import unnamed.Routes.{prefix => _prefix}
import api.Proxy
import play.api.{DefaultGlobal, Play}

import play.api.mvc._

// Handler references to the api.Proxy actions, resolved through the application's global settings
class ReverseProxy {

  /**
   * Resolves the controller anew on every call, using DefaultGlobal when no application is
   * running, and pairs the action with a HandlerDef giving the DELETE verb and two String
   * parameter types.
   */
  def delete(endpoint_key:String, pathSuffix:String): HandlerRef[_] = new HandlerRef(
    Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[Proxy]).delete(endpoint_key, pathSuffix), new HandlerDef(this, "api.Proxy", "delete", Seq(classOf[String], classOf[String]), "DELETE", """""", _prefix + """api/proxy/$endpoint_key<[^/]+>""")
  )
                
  /**
   * Same pattern as delete, and the path pattern is identical, so only the POST verb tells the two
   * routes apart.
   */
  def post(endpoint_key:String, pathSuffix:String): HandlerRef[_] = new HandlerRef(
    Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[Proxy]).post(endpoint_key, pathSuffix), new HandlerDef(this, "api.Proxy", "post", Seq(classOf[String], classOf[String]), "POST", """""", _prefix + """api/proxy/$endpoint_key<[^/]+>""")
  )
                
  /**
   * With routes prefix "/", the path becomes "/api/proxy/$endpoint_key<[^/]+>", so the key must be
   * one or more characters without a slash.
   */
  def get(endpoint_key:String, pathSuffix:String): HandlerRef[_] = new HandlerRef(
    Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[Proxy]).get(endpoint_key, pathSuffix), new HandlerDef(this, "api.Proxy", "get", Seq(classOf[String], classOf[String]), "GET", """""", _prefix + """api/proxy/$endpoint_key<[^/]+>""")
  )
                
  /**
   * The parameter class list matches the arguments in order: endpoint_key, then pathSuffix.
   */
  def put(endpoint_key:String, pathSuffix:String): HandlerRef[_] = new HandlerRef(
    Play.maybeApplication.map(_.global).getOrElse(DefaultGlobal).getControllerInstance(classOf[Proxy]).put(endpoint_key, pathSuffix), new HandlerDef(this, "api.Proxy", "put", Seq(classOf[String], classOf[String]), "PUT", """""", _prefix + """api/proxy/$endpoint_key<[^/]+>""")
  )
                                        
}
