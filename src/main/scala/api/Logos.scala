/*
 * Keeps logo images as rows of logos with id, path, name, filename, content type and bytes. Each
 * public endpoint addresses a logo either by id or by the pair of path and name. It passes these
 * as column-value pairs to a shared private action, which builds its SQL through matching.
 * Metadata comes back as JSON through the logo parser, while download serves the bytes themselves.
 */
package api

import anorm._
import anorm.SqlParser._
import play.api.libs.json.Json
import play.api.mvc._

import models.UUID

/** Logo images, each found by its id or by its path and name. */
class Logos extends Controller {

  /**
   * Turns a row into the JSON that upload, list, get and put answer; the bytes column is left out.
   */
  private val logo = str("id") ~ str("path") ~ str("name") ~ str("filename") ~ str("content_type") map {
    case id ~ path ~ name ~ filename ~ contentType => Json.obj("id" -> id, "path" -> path, "name" -> name, "filename" -> filename, "contentType" -> contentType)
  }

  private def find(values: Seq[(String, String)]) = db { implicit c => matching("select * from logos", values).as(logo.*) }

  def upload() = Action(parse.multipartFormData) { request =>
    // Takes the first value of each form field; a missing field gives None, which is answered as
    // 400 below.
    val Seq(path, name) = Seq("path", "name").map(request.body.dataParts.get(_).flatMap(_.headOption))
    (uploaded(request.body), path, name) match {
      case (Some((filename, contentType, bytes)), Some(path), Some(name)) =>
        val id = UUID.generate().stringify
        db { implicit c =>
          SQL("insert into logos values ({id}, {path}, {name}, {filename}, {contentType}, {bytes})")
            .on("id" -> id, "path" -> path, "name" -> name, "filename" -> filename, "contentType" -> contentType, "bytes" -> anorm.Object(bytes)).executeUpdate()
        }
        Ok(find(Seq("id" -> id)).head)
      case _ => badRequest("file, path and name are required")
    }
  }

  def list(path: Option[String], name: Option[String]) = Action {
    // Only the filters that are given are added, so with neither every logo is listed.
    Ok(Json.toJson(find(path.map("path" -> _).toSeq ++ name.map("name" -> _))))
  }

  private def get(values: Seq[(String, String)]) = Action {
    find(values).headOption.fold(notFound("logo"))(Ok(_))
  }

  private def put(values: Seq[(String, String)]) = Action(parse.multipartFormData) { request =>
    uploaded(request.body).fold(badRequest("file is required")) { case (filename, contentType, bytes) =>
      val rows = db { implicit c =>
        matching("update logos set filename = {filename}, content_type = {contentType}, bytes = {bytes}", values)
          .on("filename" -> filename, "contentType" -> contentType, "bytes" -> anorm.Object(bytes)).executeUpdate()
      }
      // Zero updated rows means no logo matched; otherwise the row is read again to answer its new
      // filename and content type.
      if (rows == 0) notFound("logo") else Ok(find(values).head)
    }
  }

  private def delete(values: Seq[(String, String)]) = Action {
    changed(db { implicit c => matching("delete from logos", values).executeUpdate() }, "logo")
  }

  /** The image, or for an unknown logo a redirect to the default when one is given. */
  private def download(values: Seq[(String, String)], default: Option[String]) = Action {
    // Reads every matching row and serves the first. When none matches, a given default is a URL
    // to redirect to; without one the answer is 404.
    db { implicit c => matching("select content_type, bytes from logos", values).as(served.*) }.headOption
      .getOrElse(default.fold(notFound("logo"))(Redirect(_)))
  }

  def getId(id: UUID) = get(Seq("id" -> id.stringify))
  def putId(id: UUID) = put(Seq("id" -> id.stringify))
  def deleteId(id: UUID) = delete(Seq("id" -> id.stringify))
  def downloadId(id: UUID, default: Option[String]) = download(Seq("id" -> id.stringify), default)

  def getPath(path: String, name: String) = get(Seq("path" -> path, "name" -> name))
  def putPath(path: String, name: String) = put(Seq("path" -> path, "name" -> name))
  def deletePath(path: String, name: String) = delete(Seq("path" -> path, "name" -> name))
  def downloadPath(path: String, name: String, default: Option[String]) = download(Seq("path" -> path, "name" -> name), default)
}
