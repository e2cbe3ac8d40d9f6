/*
 * Builds a handler reference for the POST tile-upload action of api.ZoomIt at the prefixed
 * api/tiles path, with the banner text as the route's comment.
 */
package api.ref

import unnamed.Routes.prefix

class ReverseZoomIt {


def uploadTile(): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.ZoomIt]).uploadTile(), new HandlerDef(this, "api.ZoomIt", "uploadTile", Seq(), "POST", """ ----------------------------------------------------------------------
 MISC./OTHER ENDPOINTS
 ----------------------------------------------------------------------""", prefix + """api/tiles""")
 )
}
                              

}
