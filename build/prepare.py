#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

1. Copies src/main/java, less the files named in excluded-sources.txt, to target/main-sources.
2. Unpacks each AAR that Maven copied to target/aars: its classes go to target/classes, its
   resources to target/aar-res/<name>, rewritten where Debian's aapt 1 rejects a value.
3. Runs aapt over the manifest and every res folder: R for the app's package, for each package
   the code imports an R from and for each AAR's package; and the resource APK for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE, TARGET = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Packages that the code imports an R from, besides the manifest's own.
R_PACKAGES = ["unnamed"] + ["fr.lantabex.pulsar." + p for p in (
    "accounts", "cards", "login", "loyaltyblue", "profile", "requestblue", "sdkblue",
    "securpass", "settings", "transfer", "coach", "contact", "documentsblue")]


def excluded():
    names = set()
    with open(os.path.join(BASE, "excluded-sources.txt"), encoding="utf-8") as fh:
        for line in fh:
            path = line.split(" -- ")[0].strip()
            if path and not path.startswith("#"):
                names.add(path)
    return names


def copy_sources():
    src = os.path.join(BASE, "src", "main", "java")
    dest = os.path.join(TARGET, "main-sources")
    out = excluded()
    wanted = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel not in out:
                wanted.add(rel)
    # Keep unchanged copies so that the compilers see their times unchanged.
    if os.path.isdir(dest):
        for root, _, files in os.walk(dest):
            for f in files:
                rel = os.path.relpath(os.path.join(root, f), dest)
                if rel not in wanted:
                    os.remove(os.path.join(root, f))
    for rel in wanted:
        s, d = os.path.join(src, rel), os.path.join(dest, rel)
        if not os.path.exists(d) or os.path.getmtime(d) < os.path.getmtime(s):
            os.makedirs(os.path.dirname(d), exist_ok=True)
            shutil.copy2(s, d)


ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ANDROID_ATTR_FORMAT = re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"')
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
NEW_ATTRS = re.compile(r'\s*(<item name="android:lStar"[^<]*</item>|android:lStar="[^"]*")')
# The code reads the styleable index ColorStateListItem_android_lStar: keep it under a local name.
LSTAR_ATTR = re.compile(r'<attr name="android:lStar"\s*/>')


def rewrite_res(src, dest):
    """Copies an AAR's res folder, mending what aapt 1 can't read: macros are replaced by their
    values, android attributes are not given a format again, newer attributes are left out."""
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                with open(os.path.join(root, f), encoding="utf-8") as fh:
                    macros.update(MACRO.findall(fh.read()))
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        m = re.search(r"-v(\d+)$", folder)
        if m and int(m.group(1)) > 29:
            continue  # newer than the framework aapt links against
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dest, os.path.relpath(s, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                with open(s, encoding="utf-8") as fh:
                    text = fh.read()
                text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
                text = NEW_ATTRS.sub("", text)
                text = LSTAR_ATTR.sub('<attr name="android_lStar" format="float"/>', text)
                text = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"', text)
                text = MACRO.sub("", text)
                text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                if not folder.startswith("values"):
                    text = text.replace('"@id/', '"@+id/')  # ids that aapt 1 sees only later
                for _ in range(3):
                    text = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                with open(d, "w", encoding="utf-8") as fh:
                    fh.write(text)
            else:
                shutil.copy2(s, d)


def unpack_aars():
    aars = os.path.join(TARGET, "aars")
    classes = os.path.join(TARGET, "classes")
    res_dirs, packages = [], []
    if not os.path.isdir(aars):
        return res_dirs, packages
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        stem = name[:-4]
        out = os.path.join(TARGET, "aar", stem)
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            if not os.path.isdir(out):
                z.extractall(out)
        stamp = os.path.join(out, ".unpacked")
        if not os.path.exists(stamp) or not os.path.isdir(classes):
            jars = [os.path.join(out, "classes.jar")]
            libs = os.path.join(out, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith("/") or entry == "META-INF/MANIFEST.MF" or entry.endswith("module-info.class"):
                                continue
                            z.extract(entry, classes)
            open(stamp, "w").close()
        manifest = os.path.join(out, "AndroidManifest.xml")
        if os.path.exists(manifest):
            with open(manifest, encoding="utf-8") as fh:
                m = re.search(r'package="([^"]+)"', fh.read())
            if m:
                packages.append(m.group(1))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            dest = os.path.join(TARGET, "aar-res", stem)
            if not os.path.isdir(dest):
                rewrite_res(res, dest)
            res_dirs.append(dest)
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    gen = os.path.join(TARGET, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
           "--extra-packages", ":".join(sorted(set(R_PACKAGES + packages)))]
    app_res = os.path.join(BASE, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)


if __name__ == "__main__":
    copy_sources()
    run_aapt(*unpack_aars())
