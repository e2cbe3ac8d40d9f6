package api

import play.api.mvc._

/** Deep-zoom tiles, uploaded here and then attached to a preview (api.Previews.attachTile). */
class ZoomIt extends Controller {

  def uploadTile() = Action(parse.multipartFormData)(request => store("tiles", request.body))
}
