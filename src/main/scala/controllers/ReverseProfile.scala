/*
 * Builds reverse-routing Calls for the profile pages by joining Routes.prefix,
 * Routes.defaultPrefix and a fixed path, paired with an HTTP method, without touching a
 * controller.
 */
import unnamed.Routes
import play.api.mvc.{ PathBindable, Call }

import models.UUID

import Binders._

package controllers {
  class ReverseProfile {

    def viewProfileUUID(uuid:UUID): Call = {
      // The uuid becomes one path segment through the UUID PathBindable from Binders.
      Call("GET", Routes.prefix + Routes.defaultPrefix + """profile/""" + implicitly[PathBindable[UUID]].unbind("uuid", uuid))
    }
                        

    /**
     * This is the only POST route here, and its path is constant.
     */
    def submitChanges(): Call = {
      Call("POST", Routes.prefix + Routes.defaultPrefix + """profile/submitChanges""")
    }
                        

    def editProfile(): Call = {
      Call("GET", Routes.prefix + Routes.defaultPrefix + """profile/editProfile""")
    }
                        
  
  }

}
