package api

import anorm._
import play.api.libs.json.Json
import play.api.mvc._

import models.UUID

/** Deep-zoom tiles, uploaded here and then attached to a preview (api.Previews.attachTile). */
class ZoomIt extends Controller {

  def uploadTile() = Action(parse.multipartFormData) { request =>
    uploaded(request.body).fold(badRequest("file is required")) { case (filename, contentType, bytes) =>
      val id = UUID.generate()
      db { implicit c =>
        SQL("insert into tiles (id, filename, content_type, bytes) values ({id}, {filename}, {contentType}, {bytes})")
          .on("id" -> id.stringify, "filename" -> filename, "contentType" -> contentType, "bytes" -> anorm.Object(bytes)).executeUpdate()
      }
      Ok(Json.obj("id" -> id.stringify))
    }
  }
}
