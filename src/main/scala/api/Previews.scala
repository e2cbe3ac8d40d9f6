package api

import play.api.mvc._

import models.UUID

class Previews extends Controller {
  def upload() = TODO
  def uploadMetadata(id: UUID) = TODO
  def getMetadata(id: UUID) = TODO
  def setTitle(id: UUID) = TODO
  def downloadPreview(preview_id: UUID, datasetid: UUID) = TODO
  def list() = TODO
  def removePreview(id: UUID) = TODO
  def download(id: UUID) = TODO
  def attachTile(dzi_id: UUID, tile_id: UUID, level: String) = TODO
  def getTile(dzi_id_dir: String, level: String, filename: String) = TODO
}
