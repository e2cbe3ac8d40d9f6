import play.api.Play.current
import play.api.db.DB
import play.api.http.Writeable
import play.api.libs.json.JsValue
import play.api.test._
import play.api.test.Helpers._

/** Runs a test in a started application on an in-memory database, adds rows, and calls its routes. */
trait ApiSupport {
  def withApp[T](block: => T): T = running(FakeApplication(additionalConfiguration = inMemoryDatabase()))(block)

  def insert(table: String, values: Any*): Unit = DB.withConnection { c =>
    val statement = c.prepareStatement(s"insert into $table values (${values.map(_ => "?").mkString(", ")})")
    values.zipWithIndex.foreach { case (v, i) => statement.setObject(i + 1, v) }
    statement.executeUpdate()
  }

  def call(method: String, path: String, json: JsValue = null) =
    Option(json).fold(route(FakeRequest(method, path)))(body => route(FakeRequest(method, path).withJsonBody(body))).get

  /** Sends a multipart form with the fields and, unless it is null, an image/png part "file". */
  def multipart(method: String, path: String, file: Array[Byte], fields: (String, String)*) = {
    val part = "--part\r\nContent-Disposition: form-data; name="
    val head = fields.map { case (name, value) => s"""$part"$name"\r\n\r\n$value\r\n""" }.mkString +
      Option(file).fold("")(_ => s"""$part"file"; filename="image.png"\r\nContent-Type: image/png\r\n\r\n""")
    val body = head.getBytes ++ Option(file).fold(Array[Byte]())(_ ++ "\r\n".getBytes) ++ "--part--\r\n".getBytes
    route(FakeRequest(method, path).withBody(body))(Writeable(identity[Array[Byte]], Some("multipart/form-data; boundary=part"))).get
  }
}
