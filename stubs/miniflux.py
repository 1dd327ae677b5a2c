#!/usr/bin/env python3
"""Stand-in for a Miniflux server, which no registry here serves.

It answers just the REST API calls the app's Miniflux client makes, keeps the feeds and entries in
memory, checks the X-Auth-Token header, and fetches and parses each feed it is asked to add (RSS 2.0
and Atom). Start: python3 stubs/miniflux.py --port 8081 --token TOKEN
"""
import argparse
import json
import re
import threading
import time
import urllib.parse
import urllib.request
import xml.etree.ElementTree as ET
from datetime import datetime, timezone
from email.utils import parsedate_to_datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

ATOM = "{http://www.w3.org/2005/Atom}"
CONTENT = "{http://purl.org/rss/1.0/modules/content/}"
ET.register_namespace("", "http://www.w3.org/1999/xhtml")
DC = "{http://purl.org/dc/elements/1.1/}"

feeds, entries = {}, {}
categories = {1: {"id": 1, "title": "All"}}
ids = {"next": 1}
lock = threading.Lock()


def next_id():
    ids["next"] += 1
    return ids["next"]


def iso(ts):
    return datetime.fromtimestamp(ts, timezone.utc).isoformat().replace("+00:00", "Z")


def parse_date(text):
    text = (text or "").strip()
    try:
        return datetime.fromisoformat(text.replace("Z", "+00:00")).timestamp()
    except ValueError:
        pass
    try:
        return parsedate_to_datetime(text).timestamp()
    except (TypeError, ValueError):
        return time.time()


def text(el, path):
    found = el.find(path)
    return (found.text or "").strip() if found is not None else ""


def parse_feed(url, data):
    """Gives the feed's title, its site and its entries as dicts."""
    root = ET.fromstring(data)
    items = []
    if root.tag == "rss":
        channel = root.find("channel")
        title, site = text(channel, "title"), text(channel, "link")
        for item in channel.findall("item"):
            link = urllib.parse.urljoin(url, text(item, "link"))
            items.append({
                "hash": text(item, "guid") or link, "title": text(item, "title"), "url": link,
                "content": text(item, CONTENT + "encoded") or text(item, "description"),
                "author": text(item, DC + "creator") or text(item, "author"),
                "published": parse_date(text(item, "pubDate")),
                "enclosures": [{"url": urllib.parse.urljoin(url, e.get("url", "")), "mime_type": e.get("type", ""),
                                "size": int(e.get("length") or 0)} for e in item.findall("enclosure")],
            })
    elif root.tag == ATOM + "feed":
        title = text(root, ATOM + "title")
        url = urllib.parse.urljoin(url, root.get("{http://www.w3.org/XML/1998/namespace}base", ""))
        site = next((l.get("href") for l in root.findall(ATOM + "link") if l.get("rel", "alternate") == "alternate"), "")
        for e in root.findall(ATOM + "entry"):
            link = next((l.get("href") for l in e.findall(ATOM + "link") if l.get("rel", "alternate") == "alternate"), "")
            content = e.find(ATOM + "content")
            if content is not None and content.get("type") == "xhtml":
                body = "".join(ET.tostring(c, encoding="unicode") for c in list(content)[0]) if len(content) else ""
            else:
                body = text(e, ATOM + "content") or text(e, ATOM + "summary")
            items.append({
                "hash": text(e, ATOM + "id") or link, "title": text(e, ATOM + "title"),
                "url": urllib.parse.urljoin(url, link), "content": body,
                "author": text(e, ATOM + "author/" + ATOM + "name"),
                "published": parse_date(text(e, ATOM + "published") or text(e, ATOM + "updated")),
                "enclosures": [{"url": urllib.parse.urljoin(url, l.get("href")), "mime_type": l.get("type", ""),
                                "size": int(l.get("length") or 0)}
                               for l in e.findall(ATOM + "link") if l.get("rel") == "enclosure"],
            })
    else:
        raise ValueError("not an RSS or Atom feed")
    return title or url, urllib.parse.urljoin(url, site), items


def add_feed(feed_url, category_id):
    if any(f["feed_url"] == feed_url for f in feeds.values()):
        raise ValueError("This feed already exists.")
    with urllib.request.urlopen(feed_url, timeout=20) as response:
        title, site, items = parse_feed(feed_url, response.read())
    category = categories.get(category_id or 1)
    if category is None:
        raise ValueError("This category does not exist.")
    feed_id = next_id()
    feeds[feed_id] = {"id": feed_id, "user_id": 1, "title": title, "feed_url": feed_url, "site_url": site,
                      "category": category}
    for item in items:
        entry_id = next_id()
        entries[entry_id] = {
            "id": entry_id, "user_id": 1, "feed_id": feed_id, "status": "unread", "hash": item["hash"],
            "title": item["title"], "url": item["url"], "published_at": iso(item["published"]),
            "changed": time.time(), "content": item["content"], "author": item["author"],
            "starred": False, "enclosures": item["enclosures"],
        }
    return feed_id


def public(entry):
    return {k: v for k, v in entry.items() if k != "changed"} | {"changed_at": iso(entry["changed"])}


def listing(found, query):
    """Filters and pages entries as the entries endpoints' query parameters ask."""
    q = {k: v[0] for k, v in query.items()}
    if "status" in q:
        found = [e for e in found if e["status"] == q["status"]]
    if q.get("starred") in ("true", "1"):
        found = [e for e in found if e["starred"]]
    if "changed_after" in q:
        found = [e for e in found if e["changed"] > float(q["changed_after"])]
    key = "changed" if q.get("order") == "changed_at" else "published_at"
    found.sort(key=lambda e: e[key], reverse=q.get("direction", "asc") == "desc")
    offset, limit = int(q.get("offset", 0)), int(q.get("limit", 0)) or len(found)
    return {"total": len(found), "entries": [public(e) for e in found[offset:offset + limit]]}


class Handler(BaseHTTPRequestHandler):
    token = ""

    def reply(self, status, body=None):
        data = b"" if body is None else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def route(self, method):
        if self.headers.get("X-Auth-Token") != self.token:
            return self.reply(401, {"error_message": "Access Unauthorized"})
        url = urllib.parse.urlsplit(self.path)
        path, query = url.path.rstrip("/"), urllib.parse.parse_qs(url.query)
        length = int(self.headers.get("Content-Length") or 0)
        body = json.loads(self.rfile.read(length) or b"{}") if length else {}
        with lock:
            feed = re.fullmatch(r"/v1/feeds/(\d+)", path)
            feed_entries = re.fullmatch(r"/v1/feeds/(\d+)/entries", path)
            entry = re.fullmatch(r"/v1/entries/(\d+)", path)
            bookmark = re.fullmatch(r"/v1/entries/(\d+)/bookmark", path)
            if (method, path) == ("GET", "/v1/feeds"):
                return self.reply(200, list(feeds.values()))
            if (method, path) == ("GET", "/v1/categories"):
                return self.reply(200, list(categories.values()))
            if (method, path) == ("POST", "/v1/feeds"):
                try:
                    return self.reply(201, {"feed_id": add_feed(body["feed_url"], body.get("category_id"))})
                except Exception as e:
                    return self.reply(400, {"error_message": str(e)})
            if (method, path) == ("GET", "/v1/entries"):
                return self.reply(200, listing(list(entries.values()), query))
            if (method, path) == ("PUT", "/v1/entries"):
                for entry_id in body["entry_ids"]:
                    if entry_id in entries:
                        entries[entry_id].update(status=body["status"], changed=time.time())
                return self.reply(204)
            if entry and method == "GET" and int(entry[1]) in entries:
                return self.reply(200, public(entries[int(entry[1])]))
            if bookmark and method == "PUT" and int(bookmark[1]) in entries:
                entry = entries[int(bookmark[1])]
                entry.update(starred=not entry["starred"], changed=time.time())
                return self.reply(204)
            if feed_entries and method == "GET" and int(feed_entries[1]) in feeds:
                return self.reply(200, listing([e for e in entries.values() if e["feed_id"] == int(feed_entries[1])], query))
            if feed and int(feed[1]) in feeds:
                feed_id = int(feed[1])
                if method == "GET":
                    return self.reply(200, feeds[feed_id])
                if method == "PUT":
                    feeds[feed_id]["title"] = body.get("title", feeds[feed_id]["title"])
                    return self.reply(201, feeds[feed_id])
                if method == "DELETE":
                    del feeds[feed_id]
                    for entry_id in [i for i, e in entries.items() if e["feed_id"] == feed_id]:
                        del entries[entry_id]
                    return self.reply(204)
        return self.reply(404, {"error_message": "Not found"})

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def do_PUT(self):
        self.route("PUT")

    def do_DELETE(self):
        self.route("DELETE")


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8081)
    parser.add_argument("--token", required=True)
    args = parser.parse_args()
    Handler.token = args.token
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
