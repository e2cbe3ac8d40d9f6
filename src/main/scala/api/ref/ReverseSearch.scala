/*
 * Builds handler references for three GET endpoints of api.Search, getting the controller through
 * the running application's global or DefaultGlobal and calling the action with the caller's
 * arguments. Each HandlerDef lists the argument classes in the same order as the action's
 * parameters, and its path is Routes.prefix plus the route's relative path.
 */
package api.ref

import models.UUID

import play.api.Play

import unnamed.Routes

class ReverseSearch {

  /**
   * The optional paging values are passed on as given, so None reaches the controller unchanged.
   */
  def searchJson(query:String, grouping:String, from:Option[Int], size:Option[Int]): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Search]).searchJson(query, grouping, from, size), 
      HandlerDef(this, "api.Search", "searchJson", Seq(classOf[String], classOf[String], classOf[Option[Int]], classOf[Option[Int]]), "GET", """ ----------------------------------------------------------------------
 SEARCH ENDPOINT
 ----------------------------------------------------------------------""", Routes.prefix + """api/search/json"""))
                  

  /**
   * The section_id argument is passed on to the action but is not part of the recorded path, which
   * stays fixed.
   */
  def searchMultimediaIndex(section_id:UUID): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Search]).searchMultimediaIndex(section_id), 
      HandlerDef(this, "api.Search", "searchMultimediaIndex", Seq(classOf[UUID]), "GET", """""", Routes.prefix + """api/search/multimediasearch"""))
                  

  /**
   * The eleven arguments go to the action in declared order, and the Seq must keep eleven classes
   * in that same order; through erasure, each Option entry is the plain Option class.
   */
  def search(query:String, resource_type:Option[String], datasetid:Option[String], collectionid:Option[String], spaceid:Option[String], folderid:Option[String], field:Option[String], tag:Option[String], from:Option[Int], size:Option[Int], page:Option[Int]): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Search]).search(query, resource_type, datasetid, collectionid, spaceid, folderid, field, tag, from, size, page), 
      HandlerDef(this, "api.Search", "search", Seq(classOf[String], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[Int]], classOf[Option[Int]], classOf[Option[Int]]), "GET", """""", Routes.prefix + """api/search"""))
                  

}
