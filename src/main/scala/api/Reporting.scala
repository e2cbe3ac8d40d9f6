package api

import play.api.mvc._

class Reporting extends Controller {
  def spaceMetrics() = TODO
  def fileMetrics() = TODO
  def userMetrics() = TODO
  def collectionMetrics() = TODO
  def datasetMetrics() = TODO
  def allMetrics() = TODO
}
