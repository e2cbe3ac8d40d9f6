/*
 * Tests the user HTTP API end to end through the withApp, insert and call helpers from ApiSupport.
 * Each test runs inside withUsers, which seeds rows and then runs the test body. The test body
 * makes requests and checks either the JSON body or the status code. Users u1 and u2 are the
 * fixtures, and key k1 authenticates as u1.
 */
import org.junit.Test
import org.junit.Assert._
import play.api.libs.json._
import play.api.test.Helpers._

class UsersTest extends ApiSupport {

  /**
   * The seeded rows are two users and one key named first for u1. There are also two datasets
   * whose owner column holds Ann's email, so lookups by that email and by d1 or d2 succeed.
   */
  private def withUsers[T](block: => T) = withApp {
    insert("users", "u1", "ann@example.org", "Ann", "Lee")
    insert("users", "u2", "bob@example.org", "Bob", "Ray")
    insert("user_keys", "u1", "first", "k1")
    insert("datasets", "d1", "Soil", "", "ann@example.org", null, null, null)
    insert("datasets", "d2", "Rivers", "", "ann@example.org", null, null, null)
    block
  }

  private def user(path: String) = contentAsJson(call(GET, path))

  @Test def usersAreListedAndFoundByIdEmailAndKey(): Unit = withUsers {
    // The double backslash gathers every id at any depth, and comparing as a set ignores listing
    // order.
    assertEquals(Set("u1", "u2"), (user("/api/users") \\ "id").map(_.as[String]).toSet)
    assertEquals(Json.obj("id" -> "u2", "email" -> "bob@example.org", "firstName" -> "Bob", "lastName" -> "Ray", "fullName" -> "Bob Ray",
      "following" -> Json.arr(), "viewed" -> Json.arr(), "lists" -> Json.obj()), user("/api/users/u2"))
    assertEquals(user("/api/users/u2"), user("/api/users/email/bob@example.org"))
    // k1 belongs to u1, so /api/me returns exactly u1's record.
    assertEquals(user("/api/users/u1"), user("/api/me?key=k1"))
  }

  @Test def aUsersNameIsUpdated(): Unit = withUsers {
    assertEquals(OK, status(call(POST, "/api/users/u1/updateName?firstName=Anne&lastName=Leigh")))
    assertEquals(JsString("Anne Leigh"), user("/api/users/u1") \ "fullName")
  }

  @Test def keysAreAddedListedReadAndDeletedAndWorkAtOnce(): Unit = withUsers {
    // k1 authorises creating a key named script; its returned value is then used directly.
    val key = (contentAsJson(call(POST, "/api/users/keys?name=script&key=k1")) \ "key").as[String]
    assertEquals(JsString("u1"), user(s"/api/me?key=$key") \ "id")
    // Both keys are expected, first then script.
    assertEquals(Json.arr(Json.obj("name" -> "first", "key" -> "k1"), Json.obj("name" -> "script", "key" -> key)), user(s"/api/users/keys?key=$key"))
    assertEquals(Json.obj("name" -> "script", "key" -> key), user("/api/users/keys/script?key=k1"))
    assertEquals(OK, status(call(DELETE, "/api/users/keys/script?key=k1")))
    // Once script is deleted, its value no longer authorises.
    assertEquals(UNAUTHORIZED, status(call(GET, s"/api/me?key=$key")))
  }

  @Test def followsAreAddedAndRemoved(): Unit = withUsers {
    assertEquals(OK, status(call(POST, "/api/users/follow?followeeUUID=u2&key=k1")))
    assertEquals(Json.arr("u2"), user("/api/users/u1") \ "following")
    assertEquals(OK, status(call(POST, "/api/users/unfollow?followeeUUID=u2&key=k1")))
    assertEquals(Json.arr(), user("/api/users/u1") \ "following")
  }

  @Test def datasetViewsShowNewestFirstOnceEach(): Unit = withUsers {
    // Viewing d1, d2, d1 yields [d1, d2], because a repeat moves to the front instead of
    // duplicating.
    for (dataset <- Seq("d1", "d2", "d1")) assertEquals(OK, status(call(POST, s"/api/users/addUserDatasetView?email=ann@example.org&dataset=$dataset")))
    assertEquals(Json.arr("d1", "d2"), user("/api/users/u1") \ "viewed")
  }

  @Test def aListIsSetAndReplaced(): Unit = withUsers {
    assertEquals(OK, status(call(POST, "/api/users/createNewListInUser?email=ann@example.org&field=colors&fieldList=red&fieldList=blue")))
    assertEquals(Json.obj("colors" -> Json.arr("red", "blue")), user("/api/users/u1") \ "lists")
    // Reusing the field name colors replaces the list rather than appending.
    assertEquals(OK, status(call(POST, "/api/users/createNewListInUser?email=ann@example.org&field=colors&fieldList=green")))
    assertEquals(Json.obj("colors" -> Json.arr("green")), user("/api/users/u1") \ "lists")
  }

  @Test def unknownKeysAreUnauthorizedTakenNamesBadAndUnknownUsersOrDatasetsNotFound(): Unit = withUsers {
    // A missing key fails the same way as an unknown one.
    for (path <- Seq("/api/me", "/api/me?key=nope", "/api/users/keys?key=nope")) assertEquals(path, UNAUTHORIZED, status(call(GET, path)))
    // The name first is already taken by u1.
    assertEquals(BAD_REQUEST, status(call(POST, "/api/users/keys?name=first&key=k1")))
    for ((method, path) <- Seq(GET -> "/api/users/u9", GET -> "/api/users/email/x@example.org", POST -> "/api/users/u9/updateName?firstName=A&lastName=B",
      POST -> "/api/users/follow?followeeUUID=u9&key=k1", GET -> "/api/users/keys/none?key=k1", POST -> "/api/users/addUserDatasetView?email=ann@example.org&dataset=d9",
      POST -> "/api/users/addUserDatasetView?email=x@example.org&dataset=d1"))
      // Passing path as the message makes a failure report which request broke.
      assertEquals(path, NOT_FOUND, status(call(method, path)))
  }
}
