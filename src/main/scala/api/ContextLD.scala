/*
 * Stores JSON-LD contexts as rows of contexts holding an id, a name and the context as text, and
 * answers them as JSON. addContext gives each context a fresh id and stores it serialized, and the
 * readers parse it back. Removal answers 404 when no row was deleted.
 */
package api

import anorm._
import anorm.SqlParser._
import play.api.libs.json._
import play.api.mvc._

import models.UUID

/** JSON-LD contexts, kept by id and read by id or by name. */
class ContextLD extends Controller {

  def addContext() = Action(parse.tolerantJson) { request =>
    ((request.body \ "name").asOpt[String], (request.body \ "context").asOpt[JsValue]) match {
      case (Some(name), Some(context)) =>
        val id = UUID.generate()
        db { implicit c => SQL("insert into contexts values ({id}, {name}, {context})").on("id" -> id.stringify, "name" -> name, "context" -> Json.stringify(context)).executeUpdate() }
        Ok(Json.obj("id" -> id.stringify))
      case _ => badRequest("name and context are required")
    }
  }

  def getContextById(id: UUID) = Action {
    db { implicit c => SQL("select name, context from contexts where id = {id}").on("id" -> id.stringify).as((str("name") ~ str("context")).singleOpt) }
      .fold(notFound("context")) { case name ~ context => Ok(Json.obj("id" -> id.stringify, "name" -> name, "context" -> Json.parse(context))) }
  }

  def getContextByName(name: String) = Action {
    // Every row with the name is read and only the first is answered, as the bare context without
    // id or name; with no row the answer is 404.
    db { implicit c => SQL("select context from contexts where name = {name}").on("name" -> name).as(str("context").*) }
      .headOption.fold(notFound("context"))(context => Ok(Json.parse(context)))
  }

  def removeById(id: UUID) = Action {
    changed(db { implicit c => SQL("delete from contexts where id = {id}").on("id" -> id.stringify).executeUpdate() }, "context")
  }
}
