/*
 * Searches by loading every file, dataset and collection into memory as maps from field to values
 * and filtering them in Scala. The matches are sorted by name and paged through results. search
 * matches free text plus exact filters, and searchJson evaluates a list of terms.
 * searchMultimediaIndex ranks sections by the Euclidean distance between their numeric
 * descriptors.
 */
package api

import scala.util.Try

import anorm._
import anorm.SqlParser._
import play.api.libs.json._
import play.api.mvc._

import models.UUID

/** Search over files, datasets and collections, and over the descriptors of file sections. */
class Search extends Controller {

  private type Item = Map[String, Seq[String]]

  /** Every item with its fields, the ids it belongs to and its tags ("tag"). */
  private def items: Seq[Item] = db { implicit c =>
    val tags = SQL("select resource_id, tag from tags").as((str("resource_id") ~ str("tag")).*).groupBy(_._1).mapValues(_.map(_._2))
    // The union pads each kind to the same nine columns. A null column becomes an empty Seq, so a
    // filter on that key never matches the item.
    SQL("""select id, 'file' resource_type, filename name, '' description, author, dataset, folder, null collection, null space from files
      union all select id, 'dataset', name, description, author, null, null, collection, space from datasets
      union all select id, 'collection', name, description, author, null, null, null, space from collections""")
      .as(columns("id", "resource_type", "name", "description", "author", "dataset", "folder", "collection", "space").*)
      .map(fields => fields.toMap.mapValues(_.toSeq) + ("tag" -> tags.getOrElse(fields.head._2.get, Nil)))
  }

  /**
   * Case-insensitive substring test over any of the values.
   */
  private def contains(values: Seq[String], text: String) = values.exists(_.toLowerCase.contains(text.toLowerCase))

  private def results(matches: Item => Boolean, from: Option[Int], size: Option[Int], page: Option[Int]) = {
    val found = items.filter(matches).sortBy(_("name").headOption.map(_.toLowerCase))
    // from wins over page. Pages count from zero, so page 2 with size 10 skips 20 items; with
    // neither, nothing is skipped, and without size every remaining item is shown.
    val skip = from.orElse(for (p <- page; s <- size) yield p * s).getOrElse(0)
    val shown = found.drop(skip).take(size.getOrElse(found.size))
    Ok(Json.obj("count" -> found.size, "from" -> skip, "size" -> shown.size,
      "results" -> shown.map(item => Json.obj("id" -> item("id").head, "resource_type" -> item("resource_type").head, "name" -> item("name").headOption))))
  }

  def search(query: String, resource_type: Option[String], datasetid: Option[String], collectionid: Option[String], spaceid: Option[String],
             folderid: Option[String], field: Option[String], tag: Option[String], from: Option[Int], size: Option[Int], page: Option[Int]) = Action {
    val filters = Seq("resource_type" -> resource_type, "dataset" -> datasetid, "collection" -> collectionid, "space" -> spaceid, "folder" -> folderid, "tag" -> tag)
    // Without field, the text is sought in the name, the description and the tags. Each given
    // filter must equal one of the item's values for its key.
    results(item => field.fold(Seq("name", "description", "tag"))(Seq(_)).exists(f => contains(item.getOrElse(f, Nil), query)) &&
      filters.forall { case (key, value) => value.forall(item(key).contains) }, from, size, page)
  }

  /** Terms [{"field","operator","value"}] with "==" (equal) or ":" (contains), all of them (AND) or any (OR). */
  def searchJson(query: String, grouping: String, from: Option[Int], size: Option[Int]) = Action {
    // A parse failure, an unknown field or operator, or a term without a value gives 400, so holds
    // can look up both keys directly. Any grouping other than OR acts as AND.
    Try(Json.parse(query).as[Seq[Map[String, String]]]).toOption
      .filter(_.forall(t => Seq("name", "description", "tag", "author", "resource_type").exists(t.get("field").contains) && Seq("==", ":").exists(t.get("operator").contains) && t.contains("value")))
      .fold(badRequest("query must be an array of {field, operator, value}")) { terms =>
        val holds = (item: Item, t: Map[String, String]) => if (t("operator") == "==") item(t("field")).contains(t("value")) else contains(item(t("field")), t("value"))
        results(item => if (grouping == "OR") terms.exists(holds(item, _)) else terms.forall(holds(item, _)), from, size, None)
      }
  }

  /** The other sections whose descriptors have the same length, nearest first. */
  def searchMultimediaIndex(section_id: UUID) = Action {
    val sections = db { implicit c => SQL("select id, file, descriptor from sections").as((str("id") ~ str("file") ~ str("descriptor")).*) }
      .map { case id ~ file ~ descriptor => (id, file, descriptor.split(",").map(_.trim.toDouble).toSeq) }
    sections.find(_._1 == section_id.stringify).fold(notFound("section")) { case (_, _, own) =>
      // Sections whose descriptor length differs are left out, because the distance pairs
      // components one to one; for example (0,0) and (3,4) are 5 apart.
      Ok(Json.toJson(sections.filter(s => s._1 != section_id.stringify && s._3.size == own.size)
        .map { case (id, file, d) => (id, file, math.sqrt(d.zip(own).map { case (a, b) => (a - b) * (a - b) }.sum)) }.sortBy(_._3)
        .map { case (id, file, distance) => Json.obj("section_id" -> id, "file_id" -> file, "distance" -> distance) }))
    }
  }
}
