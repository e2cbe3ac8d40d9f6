/*
 * Builds Play Call values, an HTTP method plus a URL, for the file pages and upload endpoints, so
 * callers can link to these routes without writing paths by hand. Each method joins Routes.prefix
 * and Routes.defaultPrefix with a fixed path. Path parameters are rendered through PathBindable
 * and query parameters through QueryStringBindable. The class holds no state, so every method can
 * be called in any order.
 */
import unnamed.Routes
import play.api.mvc.{ QueryStringBindable, PathBindable, Call }
import play.core.Router.{ queryString, dynamicString }

import models.UUID

import Binders._

package controllers {
  class ReverseFiles {

    def uploaddnd(id:UUID): Call = {
      // The UUID is unbound as a path segment, giving "uploaddnd/<id>" after the prefixes.
      Call("POST", Routes.prefix + Routes.defaultPrefix + """uploaddnd/""" + implicitly[PathBindable[UUID]].unbind("id", id))
    }
                        

    def metadataSearch(): Call = {
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files/metadataSearch""")
    }
                        

    // Parameters left at their default values are omitted from the query string
    def followingFiles(index:Int = 0, size:Int = 12, mode:String = ""): Call = {
      // For example, followingFiles(index = 2) gives "files/following?index=2", because size 12
      // and mode "" are dropped. With every argument at its default, queryString appends nothing
      // at all.
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files/following""" + queryString(List(if(index == 0) None else Some(implicitly[QueryStringBindable[Int]].unbind("index", index)), if(size == 12) None else Some(implicitly[QueryStringBindable[Int]].unbind("size", size)), if(mode == "") None else Some(implicitly[QueryStringBindable[String]].unbind("mode", mode)))))
    }
                        

    def fileBySection(id:UUID): Call = {
      Call("GET", Routes.prefix + Routes.defaultPrefix + """file_by_section/""" + implicitly[PathBindable[UUID]].unbind("id", id))
    }
                        

    def upload(): Call = {
      Call("POST", Routes.prefix + Routes.defaultPrefix + """upload""")
    }
                        

    def extractFile(): Call = {
      Call("GET", Routes.prefix + Routes.defaultPrefix + """extraction/form""")
    }
                        

    def uploadFile(): Call = {
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files/new""")
    }
                        

    def uploadSelectQuery(): Call = {
      Call("POST", Routes.prefix + Routes.defaultPrefix + """uploadSelectQuery""")
    }
                        

    def uploadDragDrop(): Call = {
      Call("POST", Routes.prefix + Routes.defaultPrefix + """uploadDragDrop""")
    }
                        

    def generalMetadataSearch(): Call = {
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files/generalMetadataSearch""")
    }
                        

    def list(when:String = "", date:String = "", size:Int = 12, mode:String = ""): Call = {
      // The same default-dropping rule applies to the parameters here. For example, list(when =
      // "a", size = 20) yields "files?when=a&size=20", with the parameters in declaration order.
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files""" + queryString(List(if(when == "") None else Some(implicitly[QueryStringBindable[String]].unbind("when", when)), if(date == "") None else Some(implicitly[QueryStringBindable[String]].unbind("date", date)), if(size == 12) None else Some(implicitly[QueryStringBindable[Int]].unbind("size", size)), if(mode == "") None else Some(implicitly[QueryStringBindable[String]].unbind("mode", mode)))))
    }
                        

    def file(id:UUID, dataset:Option[String] = None, space:Option[String] = None, folder:Option[String] = None): Call = {
      // Each Option is tested against None, so only supplied values reach the URL. For example,
      // file(id, space = Some("s")) gives "files/<id>?space=s".
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files/""" + implicitly[PathBindable[UUID]].unbind("id", id) + queryString(List(if(dataset == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("dataset", dataset)), if(space == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("space", space)), if(folder == None) None else Some(implicitly[QueryStringBindable[Option[String]]].unbind("folder", folder)))))
    }
                        

    def download(id:UUID): Call = {
      // The "/blob" suffix is appended after the id segment.
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files/""" + implicitly[PathBindable[UUID]].unbind("id", id) + "/blob")
    }
                        

    def uploadExtract(): Call = {
      Call("POST", Routes.prefix + Routes.defaultPrefix + """extraction/upload""")
    }
                        

    def downloadAsFormat(id:UUID, format:String): Call = {
      // The format value passes through dynamicString before it is unbound into the path segment
      // after "/download/".
      Call("GET", Routes.prefix + Routes.defaultPrefix + """files/""" + implicitly[PathBindable[UUID]].unbind("id", id) + "/download/" + implicitly[PathBindable[String]].unbind("format", dynamicString(format)))
    }
                        
  
  }

}
