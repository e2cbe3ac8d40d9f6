package api

import play.api.mvc._

import models.UUID

class Relations extends Controller {
  def delete(id: UUID) = TODO
  def get(id: UUID) = TODO
  def findTargets(sourceId: String, sourceType: String, targetType: String) = TODO
  def add() = TODO
  def list() = TODO
}
