package api

import play.api.mvc._

import models.UUID

class Search extends Controller {
  def searchJson(query: String, grouping: String, from: Option[Int], size: Option[Int]) = TODO
  def searchMultimediaIndex(section_id: UUID) = TODO
  def search(query: String, resource_type: Option[String], datasetid: Option[String], collectionid: Option[String], spaceid: Option[String], folderid: Option[String], field: Option[String], tag: Option[String], from: Option[Int], size: Option[Int], page: Option[Int]) = TODO
}
