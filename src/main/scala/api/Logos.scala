package api

import play.api.mvc._

import models.UUID

class Logos extends Controller {
  def deletePath(path: String, name: String) = TODO
  def upload() = TODO
  def downloadId(id: UUID, default: Option[String]) = TODO
  def list(path: Option[String], name: Option[String]) = TODO
  def deleteId(id: UUID) = TODO
  def putId(id: UUID) = TODO
  def downloadPath(path: String, name: String, default: Option[String]) = TODO
  def getId(id: UUID) = TODO
  def getPath(path: String, name: String) = TODO
  def putPath(path: String, name: String) = TODO
}
