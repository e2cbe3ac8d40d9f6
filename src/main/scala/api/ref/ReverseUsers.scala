/*
 * Builds, for each action of the api.Users controller, a HandlerRef that pairs the action with a
 * HandlerDef recording the controller name, method name, parameter classes, HTTP verb, route
 * comment and path pattern. Each method finds the controller instance through the running
 * application's global object, or through play.api.DefaultGlobal when no application is started.
 * It then calls the matching action with the caller's arguments. Path patterns start with the
 * imported route prefix, renamed to _prefix. The methods share no state, so their order of calls
 * does not matter.
 */
import unnamed.Routes.{prefix => _prefix}

import models.UUID

package api.ref {

  // Handler references for the actions of the api.Users controller
  class ReverseUsers {

    /**
     * The $id<[^/]+> part matches one path segment without slashes, so an id of abc gives
     * api/users/abc/updateName. firstName and lastName are not in the path and appear only in the
     * list of parameter classes.
     */
    def updateName(id:UUID, firstName:String, lastName:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).updateName(id, firstName, lastName), HandlerDef(this, "api.Users", "updateName", Seq(classOf[UUID], classOf[String], classOf[String]), "POST", """""", _prefix + """api/users/$id<[^/]+>/updateName""")
      )
    }
  
    /**
     * keysAdd and keysList share the path api/users/keys, so the verb (POST here, GET there) is
     * what tells their HandlerDefs apart.
     */
    def keysAdd(name:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).keysAdd(name), HandlerDef(this, "api.Users", "keysAdd", Seq(classOf[String]), "POST", """""", _prefix + """api/users/keys""")
      )
    }
  
    def findById(id:UUID): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).findById(id), HandlerDef(this, "api.Users", "findById", Seq(classOf[UUID]), "GET", """""", _prefix + """api/users/$id<[^/]+>""")
      )
    }
  
    def keysList(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).keysList(), HandlerDef(this, "api.Users", "keysList", Seq(), "GET", """""", _prefix + """api/users/keys""")
      )
    }
  
    /**
     * getUser is the only action here under api/me rather than api/users. It takes no arguments,
     * so its parameter class list is empty.
     */
    def getUser(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).getUser(), HandlerDef(this, "api.Users", "getUser", Seq(), "GET", """""", _prefix + """api/me""")
      )
    }
  
    /**
     * The argument before the path holds the route comment. Here it carries the USERS API banner,
     * while every other method passes an empty string.
     */
    def list(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).list(), HandlerDef(this, "api.Users", "list", Seq(), "GET", """ ----------------------------------------------------------------------
 USERS API
 ----------------------------------------------------------------------""", _prefix + """api/users""")
      )
    }
  
    /**
     * fieldList is recorded as classOf[List[String]], which erases to List, so the recorded class
     * does not show the element type.
     */
    def createNewListInUser(email:String, field:String, fieldList:List[String]): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).createNewListInUser(email, field, fieldList), HandlerDef(this, "api.Users", "createNewListInUser", Seq(classOf[String], classOf[String], classOf[List[String]]), "POST", """""", _prefix + """api/users/createNewListInUser""")
      )
    }
  
    def findByEmail(email:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).findByEmail(email), HandlerDef(this, "api.Users", "findByEmail", Seq(classOf[String]), "GET", """""", _prefix + """api/users/email/$email<[^/]+>""")
      )
    }
  
    /**
     * Neither email nor dataset is in the path, so the classes String and UUID, listed in argument
     * order, are all that describe them.
     */
    def addUserDatasetView(email:String, dataset:UUID): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).addUserDatasetView(email, dataset), HandlerDef(this, "api.Users", "addUserDatasetView", Seq(classOf[String], classOf[UUID]), "POST", """""", _prefix + """api/users/addUserDatasetView""")
      )
    }
  
    def unfollow(followeeUUID:UUID): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).unfollow(followeeUUID), HandlerDef(this, "api.Users", "unfollow", Seq(classOf[UUID]), "POST", """""", _prefix + """api/users/unfollow""")
      )
    }
  
    /**
     * follow and unfollow are both POST routes taking one UUID, and they differ only in their
     * final path segment.
     */
    def follow(followeeUUID:UUID): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).follow(followeeUUID), HandlerDef(this, "api.Users", "follow", Seq(classOf[UUID]), "POST", """""", _prefix + """api/users/follow""")
      )
    }
  
    def keysGet(name:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).keysGet(name), HandlerDef(this, "api.Users", "keysGet", Seq(classOf[String]), "GET", """""", _prefix + """api/users/keys/$name<[^/]+>""")
      )
    }
  
    /**
     * keysGet and keysDelete match the same api/users/keys/ segment pattern and differ only by
     * verb, GET versus DELETE. The segment is bound to name in one and to key in the other.
     */
    def keysDelete(key:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        play.api.Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Users]).keysDelete(key), HandlerDef(this, "api.Users", "keysDelete", Seq(classOf[String]), "DELETE", """""", _prefix + """api/users/keys/$key<[^/]+>""")
      )
    }
  
  }

}
