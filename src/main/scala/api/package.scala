import java.nio.file.Files
import java.sql.Connection

import anorm.{ Column, NamedParameter, RowParser, SQL, TypeDoesNotMatch, ~ }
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

  /** Stores the uploaded file as a new row of the table (id, filename, content_type, bytes) and answers its id. */
  def store(table: String, form: MultipartFormData[TemporaryFile]) = uploaded(form).fold(badRequest("file is required")) { case (filename, contentType, bytes) =>
    val id = models.UUID.generate().stringify
    db { implicit c =>
      SQL(s"insert into $table (id, filename, content_type, bytes) values ({id}, {filename}, {contentType}, {bytes})")
        .on("id" -> id, "filename" -> filename, "contentType" -> contentType, "bytes" -> anorm.Object(bytes)).executeUpdate()
    }
    Results.Ok(Json.obj("id" -> id))
  }

  /** Bytes kept in a blob column; they are written as anorm.Object(bytes). */
  implicit val blobColumn: Column[Array[Byte]] = Column.nonNull { (value, meta) =>
    value match {
      case blob: java.sql.Blob => Right(blob.getBytes(1, blob.length.toInt))
      case _ => Left(TypeDoesNotMatch(s"Cannot convert $value to bytes for column ${meta.column}"))
    }
  }

  /** Serves the bytes of a row as its content type. */
  val served = str("content_type") ~ get[Array[Byte]]("bytes") map { case contentType ~ bytes => Results.Ok(bytes).as(contentType) }

  /** A statement on the rows whose columns have the given values. */
  def matching(statement: String, values: Seq[(String, String)]) =
    SQL(statement + values.map { case (column, _) => s" and $column = {$column}" }.mkString(" where true", "", "")).on(values.map(NamedParameter.string(_)): _*)

  def exists(table: String, values: (String, String)*)(implicit c: Connection) = matching(s"select count(*) from $table", values).as(scalar[Long].single) > 0

  /** Reads the columns of a row in order, each a string or none, under the given names. */
  def columns(names: String*): RowParser[Seq[(String, Option[String])]] =
    names.zipWithIndex.map { case (name, i) => get[Option[String]](i + 1).map(value => Seq(name -> value)) }.reduce((a, b) => (a ~ b).map { case x ~ y => x ++ y })

  /** success when a statement changed a row, else 404. */
  def changed(rows: Int, what: String) = if (rows > 0) success else notFound(what)
}
