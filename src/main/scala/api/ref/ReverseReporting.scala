/*
 * Builds handler references for six reporting endpoints, each a GET with no parameters, pairing an
 * api.Reporting action with its route metadata. Every method takes the same path. It gets the
 * controller from the running application's global settings, or from DefaultGlobal when no
 * application is started. It then calls the matching action and wraps the result with a HandlerDef
 * that records controller, method, verb, comment text and a path built from Routes.prefix.
 */
package api.ref

import play.api.Play

import unnamed.Routes

/**
 * Holds no state, so each call looks up the controller again through whatever global object is in
 * effect at that moment.
 */
class ReverseReporting {

  /**
   * With a Routes.prefix of "/", the recorded path is /api/reports/metrics/spaces, and the empty
   * Seq records that the action takes no arguments.
   */
  def spaceMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).spaceMetrics(), 
      HandlerDef(this, "api.Reporting", "spaceMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/spaces"""))
                  

  def fileMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).fileMetrics(), 
      HandlerDef(this, "api.Reporting", "fileMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/files"""))
                  

  def userMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).userMetrics(), 
      HandlerDef(this, "api.Reporting", "userMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/users"""))
                  

  def collectionMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).collectionMetrics(), 
      HandlerDef(this, "api.Reporting", "collectionMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/collections"""))
                  

  def datasetMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).datasetMetrics(), 
      HandlerDef(this, "api.Reporting", "datasetMetrics", Seq(), "GET", """""", Routes.prefix + """api/reports/metrics/datasets"""))
                  

  /**
   * The multi-line text is stored as the route's comment, and this path has no trailing segment,
   * unlike the five routes for single kinds of metric.
   */
  def allMetrics(): play.api.mvc.HandlerRef[_] = new play.api.mvc.HandlerRef(
      Play.maybeApplication.map(_.global).getOrElse(play.api.DefaultGlobal).getControllerInstance(classOf[api.Reporting]).allMetrics(), 
      HandlerDef(this, "api.Reporting", "allMetrics", Seq(), "GET", """ ----------------------------------------------------------------------
 REPORTING API
 ----------------------------------------------------------------------""", Routes.prefix + """api/reports/metrics"""))
                  

}
