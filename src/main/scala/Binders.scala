/*
 * Lets routes bind UUID path and query parameters as strings, read through UUID(...) and written
 * back with stringify.
 */
import play.api.mvc.{ PathBindable, QueryStringBindable }
import play.core.Router.dynamicString

import models.UUID

object Binders {
  implicit def uuidPathBindable(implicit s: PathBindable[String]): PathBindable[UUID] = s.transform(UUID(_), id => dynamicString(id.stringify))
  implicit def uuidQueryStringBindable(implicit s: QueryStringBindable[String]): QueryStringBindable[UUID] = s.transform(UUID(_), _.stringify)
}
