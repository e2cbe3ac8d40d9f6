/*
 * Stores directed relations as rows of relations that hold the source id and type and the target
 * id and type, and answers them with nested source and target objects. add takes both ends from
 * the posted JSON. findTargets follows the relations from one source to the target ids of one
 * type.
 */
package api

import anorm._
import anorm.SqlParser._
import play.api.libs.json._
import play.api.mvc._

import models.UUID

/** Relations from one resource to another, each end named by its id and resource type. */
class Relations extends Controller {

  private def end(id: String, resourceType: String) = Json.obj("id" -> id, "resourceType" -> resourceType)

  private val relation = str("id") ~ str("source_id") ~ str("source_type") ~ str("target_id") ~ str("target_type") map {
    case id ~ sourceId ~ sourceType ~ targetId ~ targetType => Json.obj("id" -> id, "source" -> end(sourceId, sourceType), "target" -> end(targetId, targetType))
  }

  def add() = Action(parse.tolerantJson) { request =>
    // Reads source.id, source.resourceType, target.id and target.resourceType in that order, so
    // the match below needs all four as strings; if any is missing the answer is 400.
    Seq("source", "target").flatMap(e => Seq(request.body \ e \ "id", request.body \ e \ "resourceType")).map(_.asOpt[String]) match {
      case Seq(Some(sourceId), Some(sourceType), Some(targetId), Some(targetType)) =>
        val id = UUID.generate()
        db { implicit c =>
          SQL("insert into relations values ({id}, {sourceId}, {sourceType}, {targetId}, {targetType})")
            .on("id" -> id.stringify, "sourceId" -> sourceId, "sourceType" -> sourceType, "targetId" -> targetId, "targetType" -> targetType).executeUpdate()
        }
        Ok(Json.obj("id" -> id.stringify))
      case _ => badRequest("source and target need an id and a resourceType")
    }
  }

  def list() = Action {
    Ok(Json.toJson(db { implicit c => SQL("select * from relations").as(relation.*) }))
  }

  def get(id: UUID) = Action {
    db { implicit c => SQL("select * from relations where id = {id}").on("id" -> id.stringify).as(relation.singleOpt) }.fold(notFound("relation"))(Ok(_))
  }

  def delete(id: UUID) = Action {
    changed(db { implicit c => SQL("delete from relations where id = {id}").on("id" -> id.stringify).executeUpdate() }, "relation")
  }

  def findTargets(sourceId: String, sourceType: String, targetType: String) = Action {
    Ok(Json.toJson(db { implicit c =>
      // Answers a bare JSON array of target ids without their type, since the query already fixes
      // the type.
      SQL("select target_id from relations where source_id = {sourceId} and source_type = {sourceType} and target_type = {targetType}")
        .on("sourceId" -> sourceId, "sourceType" -> sourceType, "targetType" -> targetType).as(str("target_id").*)
    }))
  }
}
