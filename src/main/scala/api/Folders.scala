/*
 * Manages folders as rows of folders keyed by dataset, with a parent column that is null at the
 * dataset's top level, and moves files by setting their folder column. Each endpoint works on one
 * connection through db. Before it writes, it uses exists, inDataset or folderOfFile to check that
 * the dataset, folder or file belongs together. Answers are folder JSON from foldersOf, success,
 * or the shared 404 and 400 answers.
 */
package api

import java.sql.Connection

import anorm._
import anorm.SqlParser._
import play.api.libs.json._
import play.api.mvc._

import models.UUID

/** The folders of a dataset: a tree under its top level, holding the dataset's files. */
class Folders extends Controller {

  /**
   * Lists each folder of the dataset as a pair of id and JSON, with one more query per folder for
   * its files. A null parent is shown as the dataset's id, so a top-level folder has parentId
   * equal to the dataset.
   */
  private def foldersOf(dataset: UUID)(implicit c: Connection) =
    SQL("select id, name, parent from folders where dataset = {dataset}").on("dataset" -> dataset.stringify).as((str("id") ~ str("name") ~ get[Option[String]]("parent")).*).map {
      case id ~ name ~ parent => id -> Json.obj("id" -> id, "name" -> name, "parentId" -> parent.getOrElse[String](dataset.stringify),
        "files" -> Json.toJson(SQL("select id from files where folder = {id}").on("id" -> id).as(str("id").*)))
    }

  private def inDataset(dataset: UUID, folder: String)(implicit c: Connection) = exists("folders", "id" -> folder, "dataset" -> dataset.stringify)

  /** The folder that a file of the dataset is in, or None at the top level; 404 for another file. */
  private def folderOfFile(dataset: UUID, file: UUID)(implicit c: Connection) =
    SQL("select folder from files where id = {id} and dataset = {dataset}").on("id" -> file.stringify, "dataset" -> dataset.stringify).as(get[Option[String]]("folder").singleOpt)

  private def moveFile(file: UUID, folder: Option[String])(implicit c: Connection) = {
    SQL("update files set folder = {folder} where id = {id}").on("folder" -> folder, "id" -> file.stringify).executeUpdate()
    success
  }

  def createFolder(parentDatasetId: UUID) = Action(parse.tolerantJson) { request =>
    // A parentId equal to the dataset's own id means the top level, so it becomes None and is
    // stored as a null parent.
    val parent = (request.body \ "parentId").asOpt[String].filter(_ != parentDatasetId.stringify)
    (request.body \ "name").asOpt[String].fold(badRequest("name is required")) { name =>
      db { implicit c =>
        if (!exists("datasets", "id" -> parentDatasetId.stringify)) notFound("dataset")
        else if (parent.exists(!inDataset(parentDatasetId, _))) notFound("parent folder")
        else {
          val id = UUID.generate().stringify
          SQL("insert into folders values ({id}, {dataset}, {parent}, {name})").on("id" -> id, "dataset" -> parentDatasetId.stringify, "parent" -> parent, "name" -> name).executeUpdate()
          // Reads the new folder back through foldersOf, so the answer has the same shape as one
          // entry of the folder listing.
          Ok(foldersOf(parentDatasetId).toMap.apply(id))
        }
      }
    }
  }

  def getAllFoldersByDatasetId(datasetId: UUID) = Action {
    db { implicit c => if (exists("datasets", "id" -> datasetId.stringify)) Ok(Json.toJson(foldersOf(datasetId).map(_._2))) else notFound("dataset") }
  }

  def updateFolderName(parentDatasetId: UUID, folderId: UUID) = Action(parse.tolerantJson) { request =>
    (request.body \ "name").asOpt[String].fold(badRequest("name is required")) { name =>
      changed(db { implicit c =>
        // The dataset condition keeps a folder of another dataset from being renamed; zero rows
        // changed gives 404.
        SQL("update folders set name = {name} where id = {id} and dataset = {dataset}").on("name" -> name, "id" -> folderId.stringify, "dataset" -> parentDatasetId.stringify).executeUpdate()
      }, "folder")
    }
  }

  /** Removes the folder, its sub-folders and the files in them. */
  def deleteFolder(parentDatasetId: UUID, folderId: UUID) = Action {
    db { implicit c =>
      // Collects the folder and all its descendants level by level: each call queries the children
      // of every id in the current level and stops on an empty one. For folder A with child B and
      // grandchild C the result is Seq(A, B, C).
      def tree(ids: Seq[String]): Seq[String] =
        if (ids.isEmpty) ids else ids ++ tree(ids.flatMap(id => SQL("select id from folders where parent = {id}").on("id" -> id).as(str("id").*)))
      if (!inDataset(parentDatasetId, folderId.stringify)) notFound("folder")
      else {
        for (id <- tree(Seq(folderId.stringify))) {
          SQL("delete from files where folder = {id}").on("id" -> id).executeUpdate()
          SQL("delete from folders where id = {id}").on("id" -> id).executeUpdate()
        }
        success
      }
    }
  }

  def moveFileBetweenFolders(datasetId: UUID, toFolder: UUID, fileId: UUID) = Action {
    db { implicit c =>
      if (!inDataset(datasetId, toFolder.stringify)) notFound("folder")
      else folderOfFile(datasetId, fileId).fold(notFound("file"))(_ => moveFile(fileId, Some(toFolder.stringify)))
    }
  }

  def moveFileToDataset(datasetId: UUID, fromFolder: UUID, fileId: UUID) = Action {
    db { implicit c =>
      if (!inDataset(datasetId, fromFolder.stringify)) notFound("folder")
      else folderOfFile(datasetId, fileId).fold(notFound("file")) { folder =>
        // folder is None for a file at the top level, so such a file, or one in another folder,
        // gets 400 instead of being moved.
        if (folder.contains(fromFolder.stringify)) moveFile(fileId, None) else badRequest("the file is not in that folder")
      }
    }
  }
}
