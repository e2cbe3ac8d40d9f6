/*
 * Relays a request of any method to a configured base URL plus the path suffix, and answers the
 * upstream status, body and content type. The four public actions differ only in name, and each
 * delegates to forward.
 */
package api

import scala.concurrent.Future

import com.ning.http.client.{ Response => UpstreamResponse }
import play.api.Play.current
import play.api.libs.concurrent.Execution.Implicits.defaultContext
import play.api.libs.ws.{ InMemoryBody, WS }
import play.api.mvc._

/** Forwards a request to the endpoint configured as api.proxy.<endpoint_key>, and answers what it answers. */
class Proxy extends Controller {

  private def forward(endpoint_key: String, pathSuffix: String) = Action.async(parse.raw) { request =>
    // A key with no configured base gives 404 without any upstream call.
    current.configuration.getString("api.proxy." + endpoint_key).fold(Future.successful(notFound("proxy endpoint " + endpoint_key))) { base =>
      // Every query parameter except pathSuffix is passed on, with each repeated value as its own
      // pair. Only Content-Type is forwarded as a header, and the raw body is read in full.
      WS.url(base + "/" + pathSuffix)
        .withQueryString((request.queryString - "pathSuffix").toSeq.flatMap { case (k, vs) => vs.map(k -> _) }: _*)
        .withHeaders(request.headers.get(CONTENT_TYPE).map(CONTENT_TYPE -> _).toSeq: _*)
        .withBody(InMemoryBody(request.body.asBytes(Int.MaxValue).getOrElse(Array.empty[Byte])))
        .execute(request.method)
        .map { response =>
          val result = Status(response.status)(response.underlying[UpstreamResponse].getResponseBodyAsBytes)
          response.header(CONTENT_TYPE).fold(result)(result.as)
        }
    }
  }

  def get(endpoint_key: String, pathSuffix: String) = forward(endpoint_key, pathSuffix)
  def post(endpoint_key: String, pathSuffix: String) = forward(endpoint_key, pathSuffix)
  def put(endpoint_key: String, pathSuffix: String) = forward(endpoint_key, pathSuffix)
  def delete(endpoint_key: String, pathSuffix: String) = forward(endpoint_key, pathSuffix)
}
