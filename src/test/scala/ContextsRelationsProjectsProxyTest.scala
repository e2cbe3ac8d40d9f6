/*
 * Runs the contexts, relations, projects and proxy routes end to end, each test in a started
 * application on an in-memory database. The tests check the JSON and status codes the routes
 * answer and, for projects, the rows left behind. The proxy test starts a small local HTTP server
 * that echoes each request back, and points the proxy configuration at it.
 */
import java.net.InetSocketAddress

import anorm._
import anorm.SqlParser._
import com.sun.net.httpserver.{ HttpExchange, HttpHandler, HttpServer }
import org.junit.Test
import org.junit.Assert._
import play.api.Play.current
import play.api.db.DB
import play.api.libs.json._
import play.api.test._
import play.api.test.Helpers._

class ContextsRelationsProjectsProxyTest extends ApiSupport {

  @Test def contextIsAddedReadByIdAndByNameAndDeleted(): Unit = withApp {
    val context = Json.obj("@vocab" -> "http://schema.org/")
    // The id comes from the add response. It is then used to read, delete and read again, and
    // after the delete it must answer not found.
    val id = (contentAsJson(call(POST, "/api/contexts", Json.obj("name" -> "soil", "context" -> context))) \ "id").as[String]
    assertEquals(Json.obj("id" -> id, "name" -> "soil", "context" -> context), contentAsJson(call(GET, s"/api/contexts/$id")))
    assertEquals(context, contentAsJson(call(GET, "/api/contexts/soil/context.json")))
    assertEquals(OK, status(call(DELETE, s"/api/contexts/$id")))
    assertEquals(NOT_FOUND, status(call(GET, s"/api/contexts/$id")))
  }

  /**
   * Posts a relation from a dataset source to a target of the given type and returns the id from
   * the add response.
   */
  private def relation(source: String, target: String, targetType: String) = (contentAsJson(call(POST, "/api/relations",
    Json.obj("source" -> Json.obj("id" -> source, "resourceType" -> "dataset"), "target" -> Json.obj("id" -> target, "resourceType" -> targetType)))) \ "id").as[String]

  @Test def relationsAreAddedListedFoundByTargetTypeAndDeleted(): Unit = withApp {
    val toFile = relation("d1", "f1", "file")
    relation("d1", "c1", "collection")
    relation("d2", "f2", "file")
    assertEquals(3, contentAsJson(call(GET, "/api/relations")).as[Seq[JsValue]].size)
    assertEquals("f1", (contentAsJson(call(GET, s"/api/relations/$toFile")) \ "target" \ "id").as[String])
    // Only the first relation fits: the second has another target type and the third another
    // source. The search answers bare target ids.
    assertEquals(Seq("f1"), contentAsJson(call(GET, "/api/relations/search?sourceId=d1&sourceType=dataset&targetType=file")).as[Seq[String]])
    assertEquals(OK, status(call(DELETE, s"/api/relations/$toFile")))
    assertEquals(NOT_FOUND, status(call(GET, s"/api/relations/$toFile")))
  }

  @Test def aProjectIsAddedOnce(): Unit = withApp {
    assertEquals(OK, status(call(POST, "/api/projects/addproject?project=Soil")))
    // Adding the same project twice answers OK both times but leaves a single row in projects.
    assertEquals(OK, status(call(POST, "/api/projects/addproject?project=Soil")))
    assertEquals(List("Soil"), DB.withConnection { implicit c => SQL("select name from projects").as(str("name").*) })
  }

  @Test def unknownIdsAnswerNotFoundAndBodiesWithoutNeededFieldsBadRequest(): Unit = withApp {
    // The id x was never created, so each read and delete must answer not found. The path serves
    // as the assertion message to name the failing case.
    for ((method, path) <- Seq(GET -> "/api/contexts/x", DELETE -> "/api/contexts/x", GET -> "/api/contexts/x/context.json", GET -> "/api/relations/x", DELETE -> "/api/relations/x"))
      assertEquals(path, NOT_FOUND, status(call(method, path)))
    // A context body without "context", and a relation whose target lacks resourceType, are
    // refused.
    assertEquals(BAD_REQUEST, status(call(POST, "/api/contexts", Json.obj("name" -> "soil"))))
    assertEquals(BAD_REQUEST, status(call(POST, "/api/relations", Json.obj("source" -> Json.obj("id" -> "d1", "resourceType" -> "dataset"), "target" -> Json.obj("id" -> "f1")))))
  }

  @Test def proxyForwardsMethodQueryBodyAndContentTypeAndAnswersWhatTheEndpointAnswers(): Unit = {
    // Port 0 lets the system pick a free port, which is read back through getAddress for the
    // configuration below.
    val upstream = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0)
    upstream.createContext("/", new HttpHandler { def handle(exchange: HttpExchange) = {
      // The echo body packs method, URI with query, Content-Type (null when none was sent) and
      // request body into one string. This shows exactly what the proxy forwarded.
      val body = s"${exchange.getRequestMethod} ${exchange.getRequestURI} ${exchange.getRequestHeaders.getFirst("Content-Type")} " +
        scala.io.Source.fromInputStream(exchange.getRequestBody).mkString
      exchange.getResponseHeaders.set("Content-Type", "text/x-echo")
      exchange.sendResponseHeaders(201, body.length)
      exchange.getResponseBody.write(body.getBytes)
      exchange.close()
    }})
    upstream.start()
    // The key echo maps to the upstream base. pathSuffix is appended to it and the other query
    // parameters pass through, as the expected "/base/maps/1?zoom=3" shows; the status and content
    // type come back unchanged.
    try running(FakeApplication(additionalConfiguration = inMemoryDatabase() + ("api.proxy.echo" -> s"http://127.0.0.1:${upstream.getAddress.getPort}/base"))) {
      val get = route(FakeRequest(GET, "/api/proxy/echo?pathSuffix=maps/1&zoom=3")).get
      assertEquals((201, Some("text/x-echo"), "GET /base/maps/1?zoom=3 null "), (status(get), contentType(get), contentAsString(get)))
      for (method <- Seq(POST, PUT, DELETE)) {
        val sent = route(FakeRequest(method, "/api/proxy/echo?pathSuffix=layers").withTextBody("x=1")).get
        assertEquals(s"$method /base/layers text/plain; charset=utf-8 x=1", contentAsString(sent))
      }
      // An endpoint key with no configuration entry answers not found.
      assertEquals(NOT_FOUND, status(route(FakeRequest(GET, "/api/proxy/unknown")).get))
    } finally upstream.stop(0)
  }
}
