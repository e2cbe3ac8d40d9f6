import java.nio.file.Files
import java.sql.Connection

import anorm.{ Column, TypeDoesNotMatch, ~ }
import anorm.SqlParser._
import play.api.Play.current
import play.api.db.DB
import play.api.libs.Files.TemporaryFile
import play.api.libs.json.Json
import play.api.mvc.{ MultipartFormData, Results }

/** What the api controllers share: the database and the JSON answers they give. */
package object api {

  def db[A](block: Connection => A): A = DB.withConnection(block)

  val success = Results.Ok(Json.obj("status" -> "success"))

  def notFound(what: String) = Results.NotFound(Json.obj("status" -> "error", "message" -> s"$what not found"))

  def badRequest(message: String) = Results.BadRequest(Json.obj("status" -> "error", "message" -> message))

  /** The part "file" of a multipart upload: its filename, content type and bytes. */
  def uploaded(form: MultipartFormData[TemporaryFile]) =
    form.file("file").map(f => (f.filename, f.contentType.getOrElse("application/octet-stream"), Files.readAllBytes(f.ref.file.toPath)))

  /** Bytes kept in a blob column; they are written as anorm.Object(bytes). */
  implicit val blobColumn: Column[Array[Byte]] = Column.nonNull { (value, meta) =>
    value match {
      case blob: java.sql.Blob => Right(blob.getBytes(1, blob.length.toInt))
      case _ => Left(TypeDoesNotMatch(s"Cannot convert $value to bytes for column ${meta.column}"))
    }
  }

  /** Serves the bytes of a row as its content type. */
  val served = str("content_type") ~ get[Array[Byte]]("bytes") map { case contentType ~ bytes => Results.Ok(bytes).as(contentType) }

  /** success when a statement changed a row, else 404. */
  def changed(rows: Int, what: String) = if (rows > 0) success else notFound(what)
}
