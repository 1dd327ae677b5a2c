#!/usr/bin/env python3
"""Makes the Compose resources from their readable sources: strings.xml becomes the .cvr file the
library reads (one record a line, found by byte offset and size) and the Kotlin accessors, in the
style of Font0_commonMain.kt; each file under drawable/ gets its accessor. Run from the project's root."""
import base64, os
import xml.etree.ElementTree as ET

RES = "src/main/resources/composeResources/org.obtevia.ui.resources"
KT = "src/main/java/org/obtevia/ui/resources"
CVR = "values/strings.commonMain.cvr"
HEAD = """@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package org.obtevia.ui.resources

import org.jetbrains.compose.resources.{kind}
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
"""
TAIL = '\nprivate const val MD: String = "composeResources/org.obtevia.ui.resources/"\n'


def b64(text):
    return base64.b64encode(text.replace("\\'", "'").replace('\\"', '"').encode()).decode()


def accessors(kind, holder, collector, items):
    """One lazy accessor a resource, made by the file's own small constructor, and the collector."""
    out = [HEAD.format(kind=kind)]
    if kind == "DrawableResource":
        out.append(f"""
private fun {holder}(name: String, path: String) =
    {kind}("{holder}:$name", setOf(ResourceItem(setOf(), "$MD$path", -1, -1)))
""")
        args = [f'"{path}"' for _, (path, _, _) in items]
    else:
        out.append(f"""
private fun {holder}(name: String, offset: Long, size: Long) =
    {kind}("{holder}:$name", name, setOf(ResourceItem(setOf(), "${{MD}}{CVR}", offset, size)))
""")
        args = [f"{offset}, {size}" for _, (_, offset, size) in items]
    for (name, _), arg in zip(items, args):
        out.append(f'\ninternal val Res.{holder}.{name}: {kind} by lazy {{ {holder}("{name}", {arg}) }}\n')
    out.append(f"\n@InternalResourceApi\ninternal fun {collector}(map: MutableMap<String, {kind}>) {{\n")
    out += [f'  map.put("{name}", Res.{holder}.{name})\n' for name, _ in items]
    out.append("}\n" + TAIL)
    return "".join(out)


records, strings, plurals = [], [], []
for el in ET.parse(f"{RES}/values/strings.xml").getroot():
    name = el.get("name")
    if el.tag == "string":
        line, target = f"string|{name}|{b64(el.text or '')}", strings
    else:
        forms = ",".join(f"{i.get('quantity')}:{b64(i.text or '')}" for i in el)
        line, target = f"plurals|{name}|{forms}", plurals
    offset = sum(len(r) + 1 for r in records)
    records.append(line)
    target.append((name, (CVR, offset, len(line))))

with open(f"{RES}/{CVR}", "w") as f:
    f.write("".join(r + "\n" for r in records))
half = (len(strings) + 1) // 2
files = {
    "String0_commonMain.kt": accessors("StringResource", "string", "_collectCommonMainString0Resources", strings[:half]),
    "String1_commonMain.kt": accessors("StringResource", "string", "_collectCommonMainString1Resources", strings[half:]),
    "Plurals0_commonMain.kt": accessors("PluralStringResource", "plurals", "_collectCommonMainPlurals0Resources", plurals),
    "Drawable0_commonMain.kt": accessors("DrawableResource", "drawable", "_collectCommonMainDrawable0Resources", [
        (os.path.splitext(n)[0], (f"drawable/{n}", -1, -1)) for n in sorted(os.listdir(f"{RES}/drawable"))]),
}
for name, text in files.items():
    with open(f"{KT}/{name}", "w") as f:
        f.write(text)
