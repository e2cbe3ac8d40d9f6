package api

import play.api.mvc._

import models.UUID

class Users extends Controller {
  def updateName(id: UUID, firstName: String, lastName: String) = TODO
  def keysAdd(name: String) = TODO
  def findById(id: UUID) = TODO
  def keysList() = TODO
  def getUser() = TODO
  def list() = TODO
  def createNewListInUser(email: String, field: String, fieldList: List[String]) = TODO
  def findByEmail(email: String) = TODO
  def addUserDatasetView(email: String, dataset: UUID) = TODO
  def unfollow(followeeUUID: UUID) = TODO
  def follow(followeeUUID: UUID) = TODO
  def keysGet(name: String) = TODO
  def keysDelete(key: String) = TODO
}
