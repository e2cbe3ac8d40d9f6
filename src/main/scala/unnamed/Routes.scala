/*
 * Maps HTTP requests onto handlers by scanning an ordered table built in build. Each entry joins a
 * Play Route made from the path, a HandlerDef that documents the route, and a function that binds
 * path and query parameters and takes a handler from one of the api.ref references. A request goes
 * to the first entry whose verb and path fit it, so the order in build decides between overlapping
 * paths. The table captures prefix when it is built, which is why setPrefix rebuilds it.
 * Parameters are bound through Play's call, so a missing or unbindable parameter yields a
 * bad-request handler rather than no match.
 */
import scala.language.implicitConversions

import play.api.mvc.{ Handler, HandlerRef, RequestHeader }
import play.core.{ PathPattern, StaticPart, DynamicPart }
import play.core.Router.{ HandlerDef, Route, RouteParams }

import models.UUID

import Binders._

package unnamed {

  /**
   * The application's router. Each route is matched by verb and path, in the order listed here (so
   * a literal path comes before a pattern that also fits it), and answered by the handler of its
   * api.ref reference. A path written "a/$x" takes one segment as x.
   */
  object Routes extends play.core.Router.Routes {

    /**
     * Read only while the table is built, so a new value affects matching only once the table is
     * rebuilt; setPrefix does both steps.
     */
    private var _prefix = "/"
    /**
     * Rebuilds every entry so all patterns and documented paths take the new prefix; the reference
     * fields are reused as they are.
     */
    def setPrefix(prefix: String) { _prefix = prefix; table = build }
    def prefix = _prefix
    /**
     * The separator between prefix and each route path. With the default "/" it is empty, giving
     * "/api/status"; a prefix of "/app" gets "/" and gives "/app/api/status".
     */
    def defaultPrefix = if (prefix.endsWith("/")) "" else "/"

    /**
     * One reverse reference per controller group. The handler functions in build call their
     * methods each time a route matches, and handlerOf turns the HandlerRef they return into a
     * Handler.
     */
    private val contexts = new api.ref.ReverseContextLD
    private val folders = new api.ref.ReverseFolders
    private val logos = new api.ref.ReverseLogos
    private val previews = new api.ref.ReversePreviews
    private val projects = new api.ref.ReverseProjects
    private val proxy = new api.ref.ReverseProxy
    private val relations = new api.ref.ReverseRelations
    private val reporting = new api.ref.ReverseReporting
    private val search = new api.ref.ReverseSearch
    private val status = new api.ref.ReverseStatus
    private val users = new api.ref.ReverseUsers
    private val zoomIt = new api.ref.ReverseZoomIt

    /**
     * Builds one table entry. The action "Folders.deleteFolder" splits into controller "Folders",
     * recorded as "api.Folders", and method "deleteFolder"; an action without exactly one dot
     * fails with a MatchError while the table is built. The documented path rewrites each "$x" as
     * "$x<[^/]+>", so with the default prefix "api/contexts/$id" is recorded as
     * "/api/contexts/$id<[^/]+>". Matching uses pattern, not this string.
     */
    private def r(verb: String, path: String, action: String)(handler: RouteParams => Handler) = {
      val Array(controller, method) = action.split('.')
      (Route(verb, pattern(path)), HandlerDef(getClass.getClassLoader, "unnamed", "api." + controller, method, Nil, verb, "",
        prefix + defaultPrefix + path.replaceAll("""\$(\w+)""", """\$$1<[^/]+>""")), handler)
    }
    /**
     * Lets the handler functions return the references' HandlerRef values directly; each is
     * unwrapped to its handler where a Handler is expected.
     */
    private implicit def handlerOf(ref: HandlerRef[_]): Handler = ref.handler

    /**
     * Order matters because routes takes the first fit. "api/relations/search" and
     * "api/users/keys" come before the "$id" routes that would also take them, and
     * "api/logos/$id/blob" comes before "api/logos/$path/$name", which "/api/logos/l1/blob" also
     * fits. A query parameter with a Some default falls back to that default when absent, and
     * Option-typed parameters become None. Any other missing parameter makes call answer a bad
     * request.
     */
    private def build = Seq(
      r("GET", "api/status", "Status.status")(_ => status.status()),
      r("GET", "api/version", "Status.version")(_ => status.version()),
      r("POST", "api/projects/addproject", "Projects.addproject")(p => call(p.fromQuery[String]("project"))(projects.addproject(_))),
      r("POST", "api/tiles", "ZoomIt.uploadTile")(_ => zoomIt.uploadTile()),

      r("GET", "api/contexts/$name/context.json", "ContextLD.getContextByName")(p => call(p.fromPath[String]("name"))(contexts.getContextByName(_))),
      r("DELETE", "api/contexts/$id", "ContextLD.removeById")(p => call(p.fromPath[UUID]("id"))(contexts.removeById(_))),
      r("GET", "api/contexts/$id", "ContextLD.getContextById")(p => call(p.fromPath[UUID]("id"))(contexts.getContextById(_))),
      r("POST", "api/contexts", "ContextLD.addContext")(_ => contexts.addContext()),

      r("GET", "api/relations", "Relations.list")(_ => relations.list()),
      r("POST", "api/relations", "Relations.add")(_ => relations.add()),
      r("GET", "api/relations/search", "Relations.findTargets")(p =>
        call(p.fromQuery[String]("sourceId"), p.fromQuery[String]("sourceType"), p.fromQuery[String]("targetType"))(relations.findTargets(_, _, _))),
      r("GET", "api/relations/$id", "Relations.get")(p => call(p.fromPath[UUID]("id"))(relations.get(_))),
      r("DELETE", "api/relations/$id", "Relations.delete")(p => call(p.fromPath[UUID]("id"))(relations.delete(_))),

      r("POST", "api/datasets/$parentDatasetId/newFolder", "Folders.createFolder")(p => call(p.fromPath[UUID]("parentDatasetId"))(folders.createFolder(_))),
      r("GET", "api/datasets/$datasetId/folders", "Folders.getAllFoldersByDatasetId")(p => call(p.fromPath[UUID]("datasetId"))(folders.getAllFoldersByDatasetId(_))),
      r("PUT", "api/datasets/$parentDatasetId/updateName/$folderId", "Folders.updateFolderName")(p =>
        call(p.fromPath[UUID]("parentDatasetId"), p.fromPath[UUID]("folderId"))(folders.updateFolderName(_, _))),
      r("DELETE", "api/datasets/$parentDatasetId/deleteFolder/$folderId", "Folders.deleteFolder")(p =>
        call(p.fromPath[UUID]("parentDatasetId"), p.fromPath[UUID]("folderId"))(folders.deleteFolder(_, _))),
      r("POST", "api/datasets/$datasetId/moveFile/$toFolder/$fileId", "Folders.moveFileBetweenFolders")(p =>
        call(p.fromPath[UUID]("datasetId"), p.fromPath[UUID]("toFolder"), p.fromPath[UUID]("fileId"))(folders.moveFileBetweenFolders(_, _, _))),
      r("POST", "api/datasets/$datasetId/moveToDataset/$fromFolder/$fileId", "Folders.moveFileToDataset")(p =>
        call(p.fromPath[UUID]("datasetId"), p.fromPath[UUID]("fromFolder"), p.fromPath[UUID]("fileId"))(folders.moveFileToDataset(_, _, _))),

      r("GET", "api/logos", "Logos.list")(p =>
        call(p.fromQuery[Option[String]]("path"), p.fromQuery[Option[String]]("name"))(logos.list(_, _))),
      r("POST", "api/logos", "Logos.upload")(_ => logos.upload()),
      r("GET", "api/logos/$id/blob", "Logos.downloadId")(p =>
        call(p.fromPath[UUID]("id"), p.fromQuery[Option[String]]("default"))(logos.downloadId(_, _))),
      r("GET", "api/logos/$path/$name/blob", "Logos.downloadPath")(p =>
        call(p.fromPath[String]("path"), p.fromPath[String]("name"), p.fromQuery[Option[String]]("default"))(logos.downloadPath(_, _, _))),
      r("GET", "api/logos/$id", "Logos.getId")(p => call(p.fromPath[UUID]("id"))(logos.getId(_))),
      r("PUT", "api/logos/$id", "Logos.putId")(p => call(p.fromPath[UUID]("id"))(logos.putId(_))),
      r("DELETE", "api/logos/$id", "Logos.deleteId")(p => call(p.fromPath[UUID]("id"))(logos.deleteId(_))),
      r("GET", "api/logos/$path/$name", "Logos.getPath")(p => call(p.fromPath[String]("path"), p.fromPath[String]("name"))(logos.getPath(_, _))),
      r("PUT", "api/logos/$path/$name", "Logos.putPath")(p => call(p.fromPath[String]("path"), p.fromPath[String]("name"))(logos.putPath(_, _))),
      r("DELETE", "api/logos/$path/$name", "Logos.deletePath")(p => call(p.fromPath[String]("path"), p.fromPath[String]("name"))(logos.deletePath(_, _))),

      r("GET", "api/previews", "Previews.list")(_ => previews.list()),
      r("POST", "api/previews", "Previews.upload")(_ => previews.upload()),
      r("GET", "api/previews/$id", "Previews.download")(p => call(p.fromPath[UUID]("id"))(previews.download(_))),
      r("DELETE", "api/previews/$id", "Previews.removePreview")(p => call(p.fromPath[UUID]("id"))(previews.removePreview(_))),
      r("POST", "api/previews/$id/metadata", "Previews.uploadMetadata")(p => call(p.fromPath[UUID]("id"))(previews.uploadMetadata(_))),
      r("GET", "api/previews/$id/metadata", "Previews.getMetadata")(p => call(p.fromPath[UUID]("id"))(previews.getMetadata(_))),
      r("POST", "api/previews/$id/title", "Previews.setTitle")(p => call(p.fromPath[UUID]("id"))(previews.setTitle(_))),
      r("GET", "api/previews/$preview_id/textures/dataset/$datasetid/json", "Previews.downloadPreview")(p =>
        call(p.fromPath[UUID]("preview_id"), p.fromPath[UUID]("datasetid"))(previews.downloadPreview(_, _))),
      r("POST", "api/previews/$dzi_id/tiles/$tile_id/$level", "Previews.attachTile")(p =>
        call(p.fromPath[UUID]("dzi_id"), p.fromPath[UUID]("tile_id"), p.fromPath[String]("level"))(previews.attachTile(_, _, _))),
      r("GET", "api/previews/$dzi_id_dir/$level/$filename", "Previews.getTile")(p =>
        call(p.fromPath[String]("dzi_id_dir"), p.fromPath[String]("level"), p.fromPath[String]("filename"))(previews.getTile(_, _, _))),

      r("GET", "api/proxy/$endpoint_key", "Proxy.get")(p =>
        call(p.fromPath[String]("endpoint_key"), p.fromQuery[String]("pathSuffix", Some("")))(proxy.get(_, _))),
      r("POST", "api/proxy/$endpoint_key", "Proxy.post")(p =>
        call(p.fromPath[String]("endpoint_key"), p.fromQuery[String]("pathSuffix", Some("")))(proxy.post(_, _))),
      r("PUT", "api/proxy/$endpoint_key", "Proxy.put")(p =>
        call(p.fromPath[String]("endpoint_key"), p.fromQuery[String]("pathSuffix", Some("")))(proxy.put(_, _))),
      r("DELETE", "api/proxy/$endpoint_key", "Proxy.delete")(p =>
        call(p.fromPath[String]("endpoint_key"), p.fromQuery[String]("pathSuffix", Some("")))(proxy.delete(_, _))),

      r("GET", "api/reports/metrics", "Reporting.allMetrics")(_ => reporting.allMetrics()),
      r("GET", "api/reports/metrics/files", "Reporting.fileMetrics")(_ => reporting.fileMetrics()),
      r("GET", "api/reports/metrics/datasets", "Reporting.datasetMetrics")(_ => reporting.datasetMetrics()),
      r("GET", "api/reports/metrics/collections", "Reporting.collectionMetrics")(_ => reporting.collectionMetrics()),
      r("GET", "api/reports/metrics/spaces", "Reporting.spaceMetrics")(_ => reporting.spaceMetrics()),
      r("GET", "api/reports/metrics/users", "Reporting.userMetrics")(_ => reporting.userMetrics()),

      r("GET", "api/search/json", "Search.searchJson")(p =>
        call(p.fromQuery[String]("query"), p.fromQuery[String]("grouping", Some("AND")), p.fromQuery[Option[Int]]("from"), p.fromQuery[Option[Int]]("size"))(search.searchJson(_, _, _, _))),
      r("GET", "api/search/multimediasearch", "Search.searchMultimediaIndex")(p => call(p.fromQuery[UUID]("section_id"))(search.searchMultimediaIndex(_))),
      r("GET", "api/search", "Search.search")(p =>
        call(p.fromQuery[String]("query", Some("")), p.fromQuery[Option[String]]("resource_type"), p.fromQuery[Option[String]]("datasetid"), p.fromQuery[Option[String]]("collectionid"),
          p.fromQuery[Option[String]]("spaceid"), p.fromQuery[Option[String]]("folderid"), p.fromQuery[Option[String]]("field"), p.fromQuery[Option[String]]("tag"),
          p.fromQuery[Option[Int]]("from"), p.fromQuery[Option[Int]]("size"), p.fromQuery[Option[Int]]("page"))(search.search(_, _, _, _, _, _, _, _, _, _, _))),

      r("GET", "api/users", "Users.list")(_ => users.list()),
      r("GET", "api/me", "Users.getUser")(_ => users.getUser()),
      r("GET", "api/users/keys", "Users.keysList")(_ => users.keysList()),
      r("POST", "api/users/keys", "Users.keysAdd")(p => call(p.fromQuery[String]("name"))(users.keysAdd(_))),
      r("GET", "api/users/keys/$name", "Users.keysGet")(p => call(p.fromPath[String]("name"))(users.keysGet(_))),
      r("DELETE", "api/users/keys/$key", "Users.keysDelete")(p => call(p.fromPath[String]("key"))(users.keysDelete(_))),
      r("POST", "api/users/follow", "Users.follow")(p => call(p.fromQuery[UUID]("followeeUUID"))(users.follow(_))),
      r("POST", "api/users/unfollow", "Users.unfollow")(p => call(p.fromQuery[UUID]("followeeUUID"))(users.unfollow(_))),
      r("POST", "api/users/addUserDatasetView", "Users.addUserDatasetView")(p =>
        call(p.fromQuery[String]("email"), p.fromQuery[UUID]("dataset"))(users.addUserDatasetView(_, _))),
      r("POST", "api/users/createNewListInUser", "Users.createNewListInUser")(p =>
        call(p.fromQuery[String]("email"), p.fromQuery[String]("field"), p.fromQuery[List[String]]("fieldList"))(users.createNewListInUser(_, _, _))),
      r("GET", "api/users/email/$email", "Users.findByEmail")(p => call(p.fromPath[String]("email"))(users.findByEmail(_))),
      r("GET", "api/users/$id", "Users.findById")(p => call(p.fromPath[UUID]("id"))(users.findById(_))),
      r("POST", "api/users/$id/updateName", "Users.updateName")(p =>
        call(p.fromPath[UUID]("id"), p.fromQuery[String]("firstName"), p.fromQuery[String]("lastName"))(users.updateName(_, _, _)))
    )

    /**
     * Splits the path into literal runs and "$name" pieces with one regex, and puts prefix and
     * defaultPrefix in front as literal parts. For "api/contexts/$name/context.json" this gives
     * the literals "/", "" and "api/contexts/", then a dynamic "name" limited to "[^/]+" so it
     * takes one segment, then the literal "/context.json". Because \w includes the underscore,
     * "$dzi_id_dir" is one name, and it takes a segment such as "p1_files" whole.
     */
    private def pattern(path: String) = PathPattern(StaticPart(prefix) +: StaticPart(defaultPrefix) +:
      """\$\w+|[^$]+""".r.findAllIn(path).toSeq.map(part => if (part(0) == '$') DynamicPart(part.tail, "[^/]+", true) else StaticPart(part)))

    /**
     * Holds (Route, HandlerDef, handler function) triples. It is declared after _prefix because
     * object fields initialize in order and build calls defaultPrefix at once. Above _prefix,
     * prefix would still be null and endsWith would throw.
     */
    private var table = build

    /**
     * Lists each route as (verb, documented path, controller.method) in table order. An example is
     * ("GET", "/api/status", "api.Status.status") with the default prefix.
     */
    def documentation = table.map { case (_, d, _) => (d.verb, d.path, d.controller + "." + d.method) }

    /** The first route that fits the request; its handler tags the request with the route as Play's own routers do. */
    def routes: PartialFunction[RequestHeader, Handler] = Function.unlift(request => table.view.flatMap { case (route, definition, handler) =>
      // The view makes the scan lazy. Routes are tried in order, and only the first one whose
      // unapply yields parameters has its handler function run. When none fits, the Option is
      // empty and Function.unlift leaves the partial function undefined there, so Play finds no
      // handler.
      route.unapply(request).map { params => val h = handler(params); createInvoker(h, definition).call(h) }
    }.headOption)
  }
}
