"""Rewrites aapt2 values files for aapt v1: in each declare-styleable, a repeated attr is dropped (the one
that gives a format is kept) and android:* attrs lose their format."""
import re, sys

def fix(match):
    text = match.group(0)
    elements = list(re.finditer(r'<attr\b[^>]*?/>', text))
    keep = {}
    for e in elements:
        name = re.search(r'name="([^"]+)"', e.group(0)).group(1)
        if name not in keep or ("format=" in e.group(0) and "format=" not in keep[name].group(0)):
            keep[name] = e
    def element(e):
        name = re.search(r'name="([^"]+)"', e.group(0)).group(1)
        if keep[name] is not e:
            return ""
        return re.sub(r'\s+format="[^"]*"', "", e.group(0)) if name.startswith("android:") else e.group(0)
    return re.sub(r'<attr\b[^>]*?/>', lambda m: element(next(e for e in elements if e.start() == m.start())), text)

for path in sys.argv[1:]:
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", fix, text, flags=re.S)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)
