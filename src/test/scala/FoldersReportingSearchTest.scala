/*
 * Tests folders, CSV reports, plain search, JSON search and multimedia search against rows that
 * withData adds before each test. The rows cover users, a space, a collection, two datasets, three
 * files and one tag. The assertions fix observable behaviour: which folder operations answer not
 * found or bad request, how reports quote and order rows, and which ids each search returns in
 * what order.
 */
import anorm._
import anorm.SqlParser._
import org.junit.Test
import org.junit.Assert._
import play.api.Play.current
import play.api.db.DB
import play.api.libs.json._
import play.api.test.Helpers._

class FoldersReportingSearchTest extends ApiSupport {

  /**
   * Values go in by position, so they follow each table's column order and must change with it. f3
   * gets the only tag.
   */
  private def withData[T](block: => T) = withApp {
    insert("users", "u1", "ann@example.org", "Ann", "Lee")
    insert("spaces", "s1", "Field work", "", "ann@example.org", "2026-01-02 10:00:00")
    insert("collections", "c1", "Soil survey", "", "ann@example.org", "2026-01-03 10:00:00", "s1")
    insert("datasets", "d1", "Soil, wet", "clay samples", "ann@example.org", "2026-01-04 10:00:00", "c1", "s1")
    insert("datasets", "d2", "Rivers", "water", "bob@example.org", "2026-01-05 10:00:00", null, null)
    insert("files", "f1", "core.csv", "text/csv", 10, "ann@example.org", "2026-01-06 10:00:00", "d1", null)
    insert("files", "f2", "photo.jpg", "image/jpeg", 20, "ann@example.org", "2026-01-07 10:00:00", "d1", null)
    insert("files", "f3", "flow.csv", "text/csv", 30, "bob@example.org", "2026-01-08 10:00:00", "d2", null)
    insert("tags", "f3", "soil")
    block
  }

  /**
   * Creates a folder in the dataset from the JSON body and returns the new folder's id.
   */
  private def folder(dataset: String, body: JsObject) = (contentAsJson(call(POST, s"/api/datasets/$dataset/newFolder", body)) \ "id").as[String]

  @Test def foldersAreCreatedListedRenamedFilledEmptiedAndDeletedWithWhatTheyHold(): Unit = withData {
    // A is top-level, B is nested under A, and C names the dataset itself as its parent.
    val a = folder("d1", Json.obj("name" -> "A"))
    val b = folder("d1", Json.obj("name" -> "B", "parentId" -> a))
    folder("d1", Json.obj("name" -> "C", "parentId" -> "d1"))
    assertEquals(OK, status(call(POST, s"/api/datasets/d1/moveFile/$b/f1")))
    assertEquals(OK, status(call(PUT, s"/api/datasets/d1/updateName/$a", Json.obj("name" -> "A2"))))
    val listed = contentAsJson(call(GET, "/api/datasets/d1/folders")).as[Seq[JsObject]].map(f => (f \ "name").as[String] -> f).toMap
    assertEquals(Set("A2", "B", "C"), listed.keySet)
    // B holds f1 after the move, B's parent is A, and C keeps the dataset id as its parent.
    assertEquals((Json.arr("f1"), JsString(a), JsString("d1")), (listed("B") \ "files", listed("B") \ "parentId", listed("C") \ "parentId"))
    assertEquals(OK, status(call(POST, s"/api/datasets/d1/moveToDataset/$b/f1")))
    assertEquals(OK, status(call(POST, s"/api/datasets/d1/moveFile/$b/f2")))
    // Deleting A also removes B beneath it and f2, which B held. That leaves only C, and in files
    // only f1 (moved back to the dataset) and the other dataset's f3.
    assertEquals(OK, status(call(DELETE, s"/api/datasets/d1/deleteFolder/$a")))
    assertEquals(Seq("C"), contentAsJson(call(GET, "/api/datasets/d1/folders")).as[Seq[JsObject]].map(f => (f \ "name").as[String]))
    assertEquals(List("f1", "f3"), DB.withConnection { implicit c => SQL("select id from files order by id").as(str("id").*) })
  }

  @Test def foldersOfAnotherDatasetAndUnknownFilesAreNotFoundAndAFileNotInTheFolderIsABadRequest(): Unit = withData {
    val other = folder("d2", Json.obj("name" -> "X"))
    val own = folder("d1", Json.obj("name" -> "A"))
    // A parent folder from d2 is not found within d1. Likewise, moving d2's file f3 into a folder
    // of d1 is not found.
    assertEquals(NOT_FOUND, status(call(POST, "/api/datasets/d1/newFolder", Json.obj("name" -> "B", "parentId" -> other))))
    assertEquals(NOT_FOUND, status(call(POST, s"/api/datasets/d1/moveFile/$other/f1")))
    assertEquals(NOT_FOUND, status(call(POST, s"/api/datasets/d1/moveFile/$own/f3")))
    assertEquals(NOT_FOUND, status(call(DELETE, s"/api/datasets/d1/deleteFolder/$other")))
    // f1 is not in own, so moving it out of own is a bad request rather than not found.
    assertEquals(BAD_REQUEST, status(call(POST, s"/api/datasets/d1/moveToDataset/$own/f1")))
  }

  @Test def reportsListEachKindUnderOneHeaderAndQuoteValuesWithCommas(): Unit = withData {
    val datasets = call(GET, "/api/reports/metrics/datasets")
    assertEquals(Some("text/csv"), contentType(datasets))
    // The name containing a comma is quoted, and timestamps come back with a ".0" fraction. Every
    // kind of report uses the same five-column header.
    assertEquals("type,id,name,author,created\ndataset,d1,\"Soil, wet\",ann@example.org,2026-01-04 10:00:00.0\ndataset,d2,Rivers,bob@example.org,2026-01-05 10:00:00.0\n",
      contentAsString(datasets))
    // The user row joins first and last names and leaves the created column empty.
    assertEquals("type,id,name,author,created\nuser,u1,Ann Lee,ann@example.org,\n", contentAsString(call(GET, "/api/reports/metrics/users")))
    val all = contentAsString(call(GET, "/api/reports/metrics")).split("\n").toSeq
    // The combined report has a single header followed by three file rows, two dataset rows, then
    // the collection, space and user rows.
    assertEquals((1, Seq("file", "file", "file", "dataset", "dataset", "collection", "space", "user")), (all.count(_.startsWith("type,")), all.tail.map(_.takeWhile(_ != ','))))
  }

  private def ids(path: String) = (contentAsJson(call(GET, path)) \ "results").as[Seq[JsObject]].map(r => (r \ "id").as[String])

  @Test def searchMatchesNamesDescriptionsAndTagsNarrowsByFiltersAndPages(): Unit = withData {
    // Matching ignores case and covers names, descriptions and tags. f3 matches only through its
    // tag, while c1 and d1 match through their names.
    assertEquals(Seq("f3", "c1", "d1"), ids("/api/search?query=SOIL"))
    assertEquals(Seq("d1"), ids("/api/search?query=clay&resource_type=dataset"))
    assertEquals(Seq("f1", "f2"), ids("/api/search?datasetid=d1"))
    assertEquals(Seq("c1", "d1"), ids("/api/search?spaceid=s1"))
    assertEquals(Seq("f3"), ids("/api/search?tag=soil"))
    // Restricting to description leaves out names and tags, and no description contains soil.
    assertEquals(Nil, ids("/api/search?query=soil&field=description"))
    val page = contentAsJson(call(GET, "/api/search?size=2&page=1"))
    // Page 1 with size 2 reports from 2, so pages count from zero. count is all six matching
    // files, datasets and collections, not the page length.
    assertEquals((6, 2, 2, Seq("f2", "d2")), ((page \ "count").as[Int], (page \ "from").as[Int], (page \ "size").as[Int], (page \ "results").as[Seq[JsObject]].map(r => (r \ "id").as[String])))
    assertEquals(Seq("c1"), ids("/api/search?from=4&size=1"))
  }

  @Test def jsonSearchGroupsTermsWithAndOrOrAndRefusesAMalformedQuery(): Unit = withData {
    // The terms are URL-encoded JSON. Under AND only f3 has both the author and "csv" in its name,
    // so ":" matches a substring regardless of case. Under OR, f1's name and d2's author also
    // qualify.
    val terms = java.net.URLEncoder.encode("""[{"field":"author","operator":"==","value":"bob@example.org"},{"field":"name","operator":":","value":"CSV"}]""", "UTF-8")
    assertEquals(Seq("f3"), ids(s"/api/search/json?query=$terms"))
    assertEquals(Seq("f1", "f3", "d2"), ids(s"/api/search/json?query=$terms&grouping=OR"))
    // A bare word, an object instead of an array, and a term on the size field are each refused.
    for (query <- Seq("soil", """{"field":"name"}""", """[{"field":"size","operator":"==","value":"1"}]"""))
      assertEquals(query, BAD_REQUEST, status(call(GET, "/api/search/json?query=" + java.net.URLEncoder.encode(query, "UTF-8"))))
  }

  @Test def multimediaSearchAnswersSectionsOfTheSameLengthNearestFirst(): Unit = withData {
    insert("sections", "a", "f1", "0,0,0")
    insert("sections", "b", "f2", "3,4,0")
    insert("sections", "c", "f3", "1,0,0")
    insert("sections", "d", "f3", "1,0")
    // Section d's vector has a different length from a's, so it is skipped, and a itself is not
    // returned. c at distance 1 comes before b at distance 5.
    assertEquals(Json.arr(Json.obj("section_id" -> "c", "file_id" -> "f3", "distance" -> 1.0), Json.obj("section_id" -> "b", "file_id" -> "f2", "distance" -> 5.0)),
      contentAsJson(call(GET, "/api/search/multimediasearch?section_id=a")))
  }
}
