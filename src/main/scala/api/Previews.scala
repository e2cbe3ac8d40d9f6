/*
 * Serves previews stored as rows of previews, with metadata kept as JSON text and an optional
 * title, and tiles that point to a preview by id and level. Uploads go through the shared store.
 * metadataOf is also used as the existence check before metadata is written or a tile is attached.
 */
package api

import anorm._
import anorm.SqlParser._
import play.api.libs.json._
import play.api.mvc._

import models.UUID

/** Previews of files: their bytes, title and metadata, and the deep-zoom tiles attached to them. */
class Previews extends Controller {

  private val preview = str("id") ~ str("filename") ~ str("content_type") ~ get[Option[String]]("title") map {
    case id ~ filename ~ contentType ~ title => Json.obj("id" -> id, "filename" -> filename, "contentType" -> contentType, "title" -> title)
  }

  private def metadataOf(id: UUID) =
    // Parsing the text as an object lets callers merge fields into it with ++.
    db { implicit c => SQL("select metadata from previews where id = {id}").on("id" -> id.stringify).as(str("metadata").singleOpt) }.map(Json.parse(_).as[JsObject])

  def upload() = Action(parse.multipartFormData)(request => store("previews", request.body))

  def list() = Action {
    Ok(Json.toJson(db { implicit c => SQL("select * from previews").as(preview.*) }))
  }

  def download(id: UUID) = Action {
    db { implicit c => SQL("select content_type, bytes from previews where id = {id}").on("id" -> id.stringify).as(served.singleOpt) }.getOrElse(notFound("preview"))
  }

  def removePreview(id: UUID) = Action {
    // Tiles that point to the preview are deleted first. The answer depends only on the previews
    // delete, which is the block's last value.
    changed(db { implicit c =>
      SQL("delete from tiles where preview = {id}").on("id" -> id.stringify).executeUpdate()
      SQL("delete from previews where id = {id}").on("id" -> id.stringify).executeUpdate()
    }, "preview")
  }

  def uploadMetadata(id: UUID) = Action(parse.tolerantJson) { request =>
    request.body match {
      case fields: JsObject => metadataOf(id).fold(notFound("preview")) { metadata =>
        // Merges the posted fields into the stored ones, and posted values win: {"a":1} with
        // {"a":2,"b":3} posted stores {"a":2,"b":3}.
        db { implicit c => SQL("update previews set metadata = {metadata} where id = {id}").on("metadata" -> Json.stringify(metadata ++ fields), "id" -> id.stringify).executeUpdate() }
        success
      }
      case _ => badRequest("metadata must be a JSON object")
    }
  }

  def getMetadata(id: UUID) = Action {
    metadataOf(id).fold(notFound("preview")) { metadata =>
      // The column fields are merged last, so id, filename, contentType and title override
      // metadata keys of the same name.
      Ok(metadata ++ db { implicit c => SQL("select * from previews where id = {id}").on("id" -> id.stringify).as(preview.single) })
    }
  }

  def setTitle(id: UUID) = Action(parse.tolerantJson) { request =>
    (request.body \ "title").asOpt[String].fold(badRequest("title is required")) { title =>
      changed(db { implicit c => SQL("update previews set title = {title} where id = {id}").on("title" -> title, "id" -> id.stringify).executeUpdate() }, "preview")
    }
  }

  /** The preview's bytes as the JSON textures of a dataset. */
  def downloadPreview(preview_id: UUID, datasetid: UUID) = Action {
    db { implicit c =>
      // The dataset is only checked for existence; the preview's bytes are served with a content
      // type that the query fixes to application/json.
      if (!exists("datasets", "id" -> datasetid.stringify)) notFound("dataset")
      else SQL("select bytes, 'application/json' content_type from previews where id = {id}").on("id" -> preview_id.stringify).as(served.singleOpt).getOrElse(notFound("preview"))
    }
  }

  def attachTile(dzi_id: UUID, tile_id: UUID, level: String) = Action {
    if (metadataOf(dzi_id).isEmpty) notFound("preview")
    else changed(db { implicit c =>
      // A tile id with no row changes nothing and gives 404.
      SQL("update tiles set preview = {preview}, level = {level} where id = {id}").on("preview" -> dzi_id.stringify, "level" -> level, "id" -> tile_id.stringify).executeUpdate()
    }, "tile")
  }

  /** A tile under the deep-zoom folder of a preview, "<previewId>_files". */
  def getTile(dzi_id_dir: String, level: String, filename: String) = Action {
    db { implicit c =>
      // The directory name without "_files" is taken as the preview id; a name lacking that suffix
      // gives 404 even when a row matches.
      SQL("select content_type, bytes from tiles where preview = {preview} and level = {level} and filename = {filename}")
        .on("preview" -> dzi_id_dir.stripSuffix("_files"), "level" -> level, "filename" -> filename).as(served.*)
    }.headOption.filter(_ => dzi_id_dir.endsWith("_files")).getOrElse(notFound("tile"))
  }
}
