/*
 * Tests logos, previews and deep-zoom tiles, uploaded as multipart forms through multipart. The
 * tests check that stored bytes come back unchanged under each address and that metadata merges.
 * They also check that deleting a logo or preview removes every way of reaching it, and that
 * unknown ids and missing files answer not found or bad request.
 */
import org.junit.Test
import org.junit.Assert._
import play.api.libs.json._
import play.api.test.Helpers._

class LogosPreviewsTilesTest extends ApiSupport {

  /**
   * Two different byte contents, so a replacement or a tile read can be told apart from the first
   * upload.
   */
  private val image = Array[Byte](-119, 80, 78, 71, 13, 10, 26, 10, 0, -1)
  private val other = Array[Byte](1, 2, 3)

  @Test def logoIsUploadedListedReadReplacedDownloadedAndDeletedByIdAndByPath(): Unit = withApp {
    // The logo record echoes the path and name form fields plus the file part's filename and
    // content type.
    val logo = contentAsJson(multipart(POST, "/api/logos", image, "path" -> "ui", "name" -> "banner"))
    val id = (logo \ "id").as[String]
    assertEquals(Json.obj("id" -> id, "path" -> "ui", "name" -> "banner", "filename" -> "image.png", "contentType" -> "image/png"), logo)
    assertEquals(Seq(logo), contentAsJson(call(GET, "/api/logos?path=ui")).as[Seq[JsValue]])
    // Filters combine, so a name that matches nothing leaves the list empty.
    assertEquals(Nil, contentAsJson(call(GET, "/api/logos?path=ui&name=footer")).as[Seq[JsValue]])
    assertEquals(logo, contentAsJson(call(GET, s"/api/logos/$id")))
    assertEquals(logo, contentAsJson(call(GET, "/api/logos/ui/banner")))
    assertArrayEquals(image, contentAsBytes(call(GET, s"/api/logos/$id/blob")))
    // Replacing by path keeps the same logo, so the blob reads other by either address; the PUT by
    // id below restores image.
    assertEquals(OK, status(multipart(PUT, "/api/logos/ui/banner", other)))
    assertArrayEquals(other, contentAsBytes(call(GET, "/api/logos/ui/banner/blob")))
    assertEquals(OK, status(multipart(PUT, s"/api/logos/$id", image)))
    assertArrayEquals(image, contentAsBytes(call(GET, s"/api/logos/$id/blob")))
    // Deleting by path also removes the lookup by id. The second logo checks the reverse
    // direction.
    assertEquals(OK, status(call(DELETE, "/api/logos/ui/banner")))
    assertEquals(NOT_FOUND, status(call(GET, s"/api/logos/$id")))
    val second = (contentAsJson(multipart(POST, "/api/logos", image, "path" -> "ui", "name" -> "footer")) \ "id").as[String]
    assertEquals(OK, status(call(DELETE, s"/api/logos/$second")))
    assertEquals(NOT_FOUND, status(call(GET, "/api/logos/ui/footer")))
  }

  @Test def previewIsUploadedListedDescribedServedAsTexturesAndRemovedWithItsTiles(): Unit = withApp {
    // Adds the dataset that the textures route is asked about below.
    insert("datasets", "d1", "Soil", "", "ann@example.org", null, null, null)
    val id = (contentAsJson(multipart(POST, "/api/previews", image)) \ "id").as[String]
    assertArrayEquals(image, contentAsBytes(call(GET, s"/api/previews/$id")))
    assertEquals(OK, status(call(POST, s"/api/previews/$id/title", Json.obj("title" -> "Map"))))
    assertEquals(Seq(Json.obj("id" -> id, "filename" -> "image.png", "contentType" -> "image/png", "title" -> "Map")), contentAsJson(call(GET, "/api/previews")).as[Seq[JsValue]])
    assertEquals(OK, status(call(POST, s"/api/previews/$id/metadata", Json.obj("width" -> 10, "unit" -> "px"))))
    // The second post merges into the first: width is replaced and unit is kept, alongside the
    // upload's own fields and the title.
    assertEquals(OK, status(call(POST, s"/api/previews/$id/metadata", Json.obj("width" -> 20))))
    assertEquals(Json.obj("id" -> id, "filename" -> "image.png", "contentType" -> "image/png", "title" -> "Map", "width" -> 20, "unit" -> "px"),
      contentAsJson(call(GET, s"/api/previews/$id/metadata")))
    val textures = call(GET, s"/api/previews/$id/textures/dataset/d1/json")
    // The textures route answers the preview's stored bytes under a JSON content type.
    assertEquals((Some("application/json"), image.toSeq), (contentType(textures), contentAsBytes(textures).toSeq))
    val tile = (contentAsJson(multipart(POST, "/api/tiles", other)) \ "id").as[String]
    // The tile is attached at level 11. Removing the preview afterwards also makes that tile
    // unreachable at its deep-zoom path.
    assertEquals(OK, status(call(POST, s"/api/previews/$id/tiles/$tile/11")))
    assertEquals(OK, status(call(DELETE, s"/api/previews/$id")))
    assertEquals(NOT_FOUND, status(call(GET, s"/api/previews/$id")))
    assertEquals(NOT_FOUND, status(call(GET, s"/api/previews/${id}_files/11/image.png")))
  }

  @Test def tileIsUploadedAttachedAndReadUnderThePreviewsDeepZoomFolder(): Unit = withApp {
    val preview = (contentAsJson(multipart(POST, "/api/previews", image)) \ "id").as[String]
    val tile = (contentAsJson(multipart(POST, "/api/tiles", other)) \ "id").as[String]
    assertEquals(OK, status(call(POST, s"/api/previews/$preview/tiles/$tile/11")))
    // Tiles are read as "<preview>_files/<level>/<upload filename>" with the upload's content
    // type; without the _files suffix the same path is not found.
    val read = call(GET, s"/api/previews/${preview}_files/11/image.png")
    assertEquals((Some("image/png"), other.toSeq), (contentType(read), contentAsBytes(read).toSeq))
    assertEquals(NOT_FOUND, status(call(GET, s"/api/previews/$preview/11/image.png")))
  }

  @Test def unknownIdsNotFoundUploadsWithoutFileAndNonObjectMetadataBadRequest(): Unit = withApp {
    val preview = (contentAsJson(multipart(POST, "/api/previews", image)) \ "id").as[String]
    for (path <- Seq("/api/logos/x", "/api/logos/ui/x/blob", "/api/previews/x", "/api/previews/x/metadata", s"/api/previews/$preview/textures/dataset/x/json"))
      assertEquals(path, NOT_FOUND, status(call(GET, path)))
    assertEquals(NOT_FOUND, status(call(POST, s"/api/previews/$preview/tiles/x/1")))
    // An unknown logo blob with a default parameter redirects to that default with see other
    // instead of answering not found.
    val redirect = call(GET, "/api/logos/x/blob?default=/assets/logo.png")
    assertEquals((SEE_OTHER, Some("/assets/logo.png")), (status(redirect), redirectLocation(redirect)))
    for (path <- Seq("/api/logos", "/api/previews", "/api/tiles"))
      // A null file sends only the form fields, and each upload route refuses a form without a
      // file.
      assertEquals(path, BAD_REQUEST, status(multipart(POST, path, null, "path" -> "ui", "name" -> "banner")))
    // Metadata must be a JSON object, so an array is refused.
    assertEquals(BAD_REQUEST, status(call(POST, s"/api/previews/$preview/metadata", Json.arr(1))))
  }
}
