import play.api.Play.current
import play.api.db.DB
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
}
