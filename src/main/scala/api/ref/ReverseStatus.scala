/*
 * Builds handler references for the status and version GET actions of api.Status, each under the
 * routes prefix. The controller comes from the running application's global or from DefaultGlobal.
 */
package api.ref

import unnamed.Routes.prefix

class ReverseStatus {


def status(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Status]).status(), new HandlerDef(this, "api.Status", "status", Seq(), "GET", """""", prefix + """api/status""")
 )
}
                              

/**
 * Unlike status, its HandlerDef carries the banner text as the route comment instead of an empty
 * string.
 */
def version(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Status]).version(), new HandlerDef(this, "api.Status", "version", Seq(), "GET", """ ----------------------------------------------------------------------
 Clowder STATUS API
 ----------------------------------------------------------------------""", prefix + """api/version""")
 )
}
                              

}
