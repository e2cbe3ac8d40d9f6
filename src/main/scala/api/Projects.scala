package api

import play.api.mvc._

class Projects extends Controller {
  def addproject(project: String) = TODO
}
