#!/usr/bin/env python3
"""Makes aapt2-era AAR resources readable by Debian's aapt (v1).

  aar-res-fix.py RES_DIR MAX_API        rewrites RES_DIR in place
  aar-res-fix.py --ids OUT RES_DIR...   writes OUT/values/ids.xml declaring every id the dirs use
"""
import os, re, shutil, sys

def fix_values(text):
    text = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text)
    text = re.sub(r"<id (name=\"[^\"]+\")\s*>\s*</id>", r'<item type="id" \1/>', text)
    text = re.sub(r"<dimen (name=\"[^\"]+\")>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" \1>\2</item>', text)

    def styleable(m):
        body, seen = m.group(2), set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                return re.sub(r'\s+format="[^"]*"', "", a.group(0))
            return a.group(0)
        body = re.sub(r"<attr\b[^>]*/>", attr, body)
        return m.group(1) + body + m.group(3)
    return re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)

def normalise(res, max_api):
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > max_api:
            shutil.rmtree(os.path.join(res, d))
            continue
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res, d)):
                p = os.path.join(res, d, f)
                with open(p, encoding="utf-8") as h:
                    text = h.read()
                fixed = fix_values(text)
                if fixed != text:
                    with open(p, "w", encoding="utf-8") as h:
                        h.write(fixed)

def ids(out, dirs):
    names = set()
    for res in dirs:
        for folder, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    with open(os.path.join(folder, f), encoding="utf-8", errors="replace") as h:
                        names.update(re.findall(r"@\+?id/([A-Za-z0-9_.]+)", h.read()))
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    with open(os.path.join(out, "values", "ids.xml"), "w") as h:
        h.write("<resources>\n")
        for n in sorted(names):
            h.write(f'  <item type="id" name="{n}"/>\n')
        h.write("</resources>\n")

if __name__ == "__main__":
    if sys.argv[1] == "--ids":
        ids(sys.argv[2], [d for d in sys.argv[3:] if os.path.isdir(d)])
    else:
        normalise(sys.argv[1], int(sys.argv[2]))
