/*
 * Records a project name with merge, so adding an existing name again still answers success.
 */
package api

import anorm._
import play.api.mvc._

/** The application's list of projects. */
class Projects extends Controller {

  def addproject(project: String) = Action {
    db { implicit c => SQL("merge into projects values ({name})").on("name" -> project).executeUpdate() }
    success
  }
}
