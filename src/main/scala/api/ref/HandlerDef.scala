package api.ref

/** Play 2.2's seven-argument HandlerDef, as the references call it, on top of Play 2.3's. */
class HandlerDef(ref: AnyRef, controller: String, method: String, parameterTypes: Seq[Class[_]], verb: String, comments: String, path: String)
  extends play.core.Router.HandlerDef(ref.getClass.getClassLoader, "", controller, method, parameterTypes, verb, comments, path)

object HandlerDef {
  def apply(ref: AnyRef, controller: String, method: String, parameterTypes: Seq[Class[_]], verb: String, comments: String, path: String) =
    new HandlerDef(ref, controller, method, parameterTypes, verb, comments, path)
}
