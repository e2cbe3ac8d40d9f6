package api

import play.api.mvc._

class ZoomIt extends Controller {
  def uploadTile() = TODO
}
