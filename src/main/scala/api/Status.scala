/*
 * Reports ok with the row counts of users, spaces, collections, datasets and files, each counted
 * by its own query on one connection, and answers the configured application.version.
 */
package api

import anorm._
import play.api.Play.current
import play.api.libs.json.Json
import play.api.mvc._

/** The service's health and version. */
class Status extends Controller {

  def status() = Action {
    val counts = db { implicit c =>
      Seq("users", "spaces", "collections", "datasets", "files").map(t => t -> SQL(s"select count(*) from $t").as(SqlParser.scalar[Long].single))
    }
    Ok(Json.obj("status" -> "ok", "counts" -> Json.toJson(counts.toMap)))
  }

  def version() = Action {
    Ok(Json.obj("version" -> current.configuration.getString("application.version")))
  }
}
