/*
 * Builds CSV text from one SQL query per resource kind. Each query aliases its columns to type,
 * id, name, author and created, so all rows line up under one header.
 */
package api

import anorm._
import play.api.mvc._

/** CSV reports of the resources held: a row for each, under the header type,id,name,author,created. */
class Reporting extends Controller {

  /**
   * datasets, collections and spaces share one query shape; users take the full name as name and
   * the email as author, with no created value.
   */
  private val queries = Map(
    "files" -> "select 'file' type, id, filename name, author, cast(created as varchar) created from files",
    "users" -> "select 'user' type, id, trim(concat(first_name, ' ', last_name)) name, email author, null created from users"
  ) ++ Seq("dataset", "collection", "space").map(t => s"${t}s" -> s"select '$t' type, id, name, author, cast(created as varchar) created from ${t}s")

  private def csv(values: Seq[String]) =
    // Quotes a value that holds a comma, quote or line break and doubles its quotes: a,"b becomes
    // "a,""b"".
    values.map(v => if (v.exists(",\"\r\n".contains(_))) "\"" + v.replace("\"", "\"\"") + "\"" else v).mkString(",")

  private def report(names: String*) = Action {
    val header = Seq("type", "id", "name", "author", "created")
    val rows = db { implicit c => names.flatMap(name => SQL(queries(name)).as(columns(header: _*).*)) }
    // Null columns become empty fields, and every line, the last included, ends with a newline.
    Ok((header +: rows.map(_.map(_._2.getOrElse("")))).map(csv).mkString("", "\n", "\n")).as("text/csv")
  }

  def fileMetrics() = report("files")
  def datasetMetrics() = report("datasets")
  def collectionMetrics() = report("collections")
  def spaceMetrics() = report("spaces")
  def userMetrics() = report("users")
  def allMetrics() = report("files", "datasets", "collections", "spaces", "users")
}
