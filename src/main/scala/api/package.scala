import java.sql.Connection

import play.api.Play.current
import play.api.db.DB
import play.api.libs.json.Json
import play.api.mvc.Results

/** What the api controllers share: the database and the JSON answers they give. */
package object api {

  def db[A](block: Connection => A): A = DB.withConnection(block)

  val success = Results.Ok(Json.obj("status" -> "success"))

  def notFound(what: String) = Results.NotFound(Json.obj("status" -> "error", "message" -> s"$what not found"))

  def badRequest(message: String) = Results.BadRequest(Json.obj("status" -> "error", "message" -> message))

  /** success when a statement changed a row, else 404. */
  def changed(rows: Int, what: String) = if (rows > 0) success else notFound(what)
}
