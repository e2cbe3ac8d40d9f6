/*
 * Builds a handler reference for the POST project-adding action of api.Projects. It pairs the
 * controller call with its route metadata under the routes prefix.
 */
package api.ref

import unnamed.Routes.prefix

class ReverseProjects {


def addproject(project: String): play.api.mvc.HandlerRef[_] = {
   new play.api.mvc.HandlerRef(
   play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Projects]).addproject(project), new HandlerDef(this, "api.Projects", "addproject", Seq(classOf[String]), "POST", """""", prefix + """api/projects/addproject""")
 )
}
                              

}
