/*
 * Answers users as JSON built from the users row plus follows, dataset_views and user_lists, using
 * several queries per user. Endpoints that act for the caller go through caller, which turns the
 * key parameter into a user id before the block runs. The other endpoints take the user by id or
 * email from the route. API keys are fresh UUID strings, each stored for a user under a name.
 */
package api

import java.sql.Connection

import anorm._
import anorm.SqlParser._
import play.api.libs.json._
import play.api.mvc._

import models.UUID

/** Users, what they follow, view and list, and their API keys; the caller is the owner of the `key` query parameter. */
class Users extends Controller {

  private def users(values: (String, String)*)(implicit c: Connection) =
    matching("select id, email, first_name, last_name from users", values).as(columns("id", "email", "firstName", "lastName").*).map { fields =>
      // Each column is read as text and a null as an empty string, so a user with no last name
      // gets only the first name as fullName after the trim.
      val Seq(id, email, firstName, lastName) = fields.map(_._2.getOrElse(""))
      def ids(sql: String) = SQL(sql).on("id" -> id).as(str(1).*)
      // The lists are rebuilt as an object from each field to its values, in the stored position
      // order that createNewListInUser wrote.
      val lists = SQL("select field, value from user_lists where user_id = {id} order by position").on("id" -> id).as((str(1) ~ str(2)).*)
      // viewed lists the datasets newest first, by descending position.
      Json.obj("id" -> id, "email" -> email, "firstName" -> firstName, "lastName" -> lastName, "fullName" -> s"$firstName $lastName".trim,
        "following" -> ids("select followee from follows where follower = {id}"),
        "viewed" -> ids("select dataset from dataset_views where user_id = {id} order by position desc"),
        "lists" -> Json.toJson(lists.groupBy(_._1).mapValues(_.map(_._2))))
    }

  private def found(user: Seq[JsObject]) = user.headOption.fold(notFound("user"))(Ok(_))

  private def userIdByEmail(email: String)(implicit c: Connection) = SQL("select id from users where email = {email}").on("email" -> email).as(str(1).singleOpt)

  /** Runs the block for the user whose API key is the `key` query parameter; 401 without a known key. */
  private def caller(block: String => Result) = Action { request =>
    request.getQueryString("key").flatMap(key => db { implicit c => SQL("select user_id from user_keys where key = {key}").on("key" -> key).as(str(1).singleOpt) })
      .fold[Result](Unauthorized(Json.obj("status" -> "error", "message" -> "a known API key is required")))(block)
  }

  private def keys(user: String, name: Option[String]) = db { implicit c =>
    // Given a name, only keys of that name come back; keysGet answers these, and keysAdd uses them
    // to refuse a name that is already taken.
    matching("select name, key from user_keys", Seq("user_id" -> user) ++ name.map("name" -> _)).as((str(1) ~ str(2)).*).map { case n ~ k => Json.obj("name" -> n, "key" -> k) }
  }

  def list() = Action { Ok(Json.toJson(db { implicit c => users() })) }

  def findById(id: UUID) = Action { found(db { implicit c => users("id" -> id.stringify) }) }

  def findByEmail(email: String) = Action { found(db { implicit c => users("email" -> email) }) }

  def getUser() = caller(user => found(db { implicit c => users("id" -> user) }))

  def updateName(id: UUID, firstName: String, lastName: String) = Action {
    changed(db { implicit c =>
      SQL("update users set first_name = {firstName}, last_name = {lastName} where id = {id}").on("firstName" -> firstName, "lastName" -> lastName, "id" -> id.stringify).executeUpdate()
    }, "user")
  }

  def keysList() = caller(user => Ok(Json.toJson(keys(user, None))))

  def keysGet(name: String) = caller(user => keys(user, Some(name)).headOption.fold(notFound("key"))(Ok(_)))

  def keysAdd(name: String) = caller { user =>
    if (keys(user, Some(name)).nonEmpty) badRequest(s"the key name $name is taken")
    else {
      val key = UUID.generate().stringify
      db { implicit c => SQL("insert into user_keys values ({user}, {name}, {key})").on("user" -> user, "name" -> name, "key" -> key).executeUpdate() }
      Ok(Json.obj("name" -> name, "key" -> key))
    }
  }

  /** Removes the caller's key of that name, the address that keysGet reads. */
  def keysDelete(key: String) = caller { user =>
    changed(db { implicit c => SQL("delete from user_keys where user_id = {user} and name = {name}").on("user" -> user, "name" -> key).executeUpdate() }, "key")
  }

  private def follows(followee: UUID, statement: String) = caller { user =>
    db { implicit c =>
      // Both follow and unfollow first check that the followee exists. merge makes a repeated
      // follow a no-op, and deleting an absent follow still answers success.
      if (!exists("users", "id" -> followee.stringify)) notFound("user")
      else { SQL(statement).on("follower" -> user, "followee" -> followee.stringify).executeUpdate(); success }
    }
  }

  def follow(followeeUUID: UUID) = follows(followeeUUID, "merge into follows values ({follower}, {followee})")

  def unfollow(followeeUUID: UUID) = follows(followeeUUID, "delete from follows where follower = {follower} and followee = {followee}")

  /** Records the view as the user's newest. */
  def addUserDatasetView(email: String, dataset: UUID) = Action {
    db { implicit c =>
      userIdByEmail(email).fold(notFound("user")) { user =>
        if (!exists("datasets", "id" -> dataset.stringify)) notFound("dataset")
        else {
          // The position is one more than the highest in the table across all users, or 1 on an
          // empty table, so the newest view sorts first in viewed.
          SQL("merge into dataset_views values ({user}, {dataset}, (select coalesce(max(position), 0) + 1 from dataset_views))").on("user" -> user, "dataset" -> dataset.stringify).executeUpdate()
          success
        }
      }
    }
  }

  def createNewListInUser(email: String, field: String, fieldList: List[String]) = Action {
    db { implicit c =>
      userIdByEmail(email).fold(notFound("user")) { user =>
        // The field's old list is deleted first, so the posted list replaces it. Positions are the
        // list indices from 0, which keeps its order, and an empty list just clears the field.
        SQL("delete from user_lists where user_id = {user} and field = {field}").on("user" -> user, "field" -> field).executeUpdate()
        for ((value, position) <- fieldList.zipWithIndex)
          SQL("insert into user_lists values ({user}, {field}, {value}, {position})").on("user" -> user, "field" -> field, "value" -> value, "position" -> position).executeUpdate()
        success
      }
    }
  }
}
