package api

import play.api.mvc._

import models.UUID

class ContextLD extends Controller {
  def getContextByName(name: String) = TODO
  def removeById(id: UUID) = TODO
  def getContextById(id: UUID) = TODO
  def addContext() = TODO
}
