/*
 * Checks the status and version routes, the URLs that the controllers' reverse routers produce,
 * and which action unnamed.Routes picks when paths overlap.
 */
import org.junit.Test
import org.junit.Assert._
import play.api.mvc.RequestTaggingHandler
import play.api.test._
import play.api.test.Helpers._

import models.UUID

class RouterTest extends ApiSupport {

  @Test def statusCountsRowsAndVersionReadsTheConfiguration(): Unit = withApp {
    insert("users", "u1", "ann@example.org", "Ann", "Lee")
    insert("datasets", "d1", "Soil", "", "ann@example.org", null, null, null)
    val status = contentAsJson(call(GET, "/api/status"))
    assertEquals("ok", (status \ "status").as[String])
    assertEquals((1, 1, 0), ((status \ "counts" \ "users").as[Int], (status \ "counts" \ "datasets").as[Int], (status \ "counts" \ "files").as[Int]))
    assertEquals("1.0.0", (contentAsJson(call(GET, "/api/version")) \ "version").as[String])
  }

  @Test def reverseRoutersLeaveDefaultsOutAndKeepAnIdInOneSegment(): Unit = {
    val files = new controllers.ReverseFiles
    assertEquals("/files", files.list().url)
    // Defaulted arguments stay out of the URL; only the arguments given explicitly appear as query
    // parameters.
    assertEquals("/files?size=24&mode=grid", files.list(size = 24, mode = "grid").url)
    assertEquals("/files/f1?folder=x", files.file(UUID("f1"), folder = Some("x")).url)
    // A slash inside an id is percent-encoded, so the id stays a single path segment.
    assertEquals("/uploaddnd/a%2Fb", files.uploaddnd(UUID("a/b")).url)
    assertEquals("/files/f1/download/a%20b", files.downloadAsFormat(UUID("f1"), "a b").url)
    assertEquals("/profile/u1", new controllers.ReverseProfile().viewProfileUUID(UUID("u1")).url)
  }

  /**
   * Reads the action method name from the tags that the matched route's invoker adds. A handler
   * that does not tag requests fails the match with a MatchError.
   */
  private def actionOf(method: String, path: String) = unnamed.Routes.routes(FakeRequest(method, path)) match {
    case h: RequestTaggingHandler => h.tagRequest(FakeRequest(method, path)).tags(play.api.Routes.ROUTE_ACTION_METHOD)
  }

  @Test def literalPathsWinAndMissingParametersAnswerBadRequest(): Unit = withApp {
    assertEquals("keysList", actionOf(GET, "/api/users/keys"))
    // u1 reaches findById, whereas the literal keys path above is caught first by keysList.
    assertEquals("findById", actionOf(GET, "/api/users/u1"))
    assertEquals("findTargets", actionOf(GET, "/api/relations/search"))
    assertEquals("downloadId", actionOf(GET, "/api/logos/l1/blob"))
    assertEquals(BAD_REQUEST, status(call(POST, "/api/projects/addproject")))
    // size=many cannot bind as Option[Int], so the request is refused before search runs.
    assertEquals(BAD_REQUEST, status(call(GET, "/api/search/json?query=[]&size=many")))
    // A path that no route fits gives no handler at all.
    assertEquals(None, route(FakeRequest(GET, "/api/nothing")))
  }
}
