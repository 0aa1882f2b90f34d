#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): puts the AAR libraries on the class path and makes R.

For each AAR that maven-dependency-plugin copied to target/aars it unzips classes.jar and libs/*.jar
into target/classes, copies its res/ with the text fixes Debian's aapt v1 needs, then runs aapt once
over src/main/res (first, so it wins) and the libraries' res. It writes the R classes to
target/generated-sources/r, the resource apk to target/resources.ap_ and, for Robolectric,
target/test-classes/com/android/tools/test_config.properties.
Usage: android-res.py <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.getcwd()
target = os.path.join(base, "target")
aars = os.path.join(target, "aars")
work = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
# The project's own R packages besides the manifest's.
OWN_PACKAGES = ["com.ralnezo.sdk", "com.brabelor"]


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if not member.startswith("META-INF/") or member.startswith("META-INF/services/"):
                        z.extract(member, classes)
    lib_res = os.path.join(out, "res")
    if os.path.isdir(lib_res):
        for folder in os.listdir(lib_res):
            path = os.path.join(lib_res, folder)
            if re.search(r"-v3\d", folder):
                shutil.rmtree(path)
            elif folder.startswith("values"):
                for f in os.listdir(path):
                    p = os.path.join(path, f)
                    with open(p, encoding="utf-8") as fh:
                        text = fh.read()
                    fixed = fix_values(text)
                    if fixed != text:
                        with open(p, "w", encoding="utf-8") as fh:
                            fh.write(fixed)
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as fh:
        m = re.search(r'package="([^"]+)"', fh.read())
        package = m.group(1) if m else None
    ids = []
    r_txt = os.path.join(out, "R.txt")
    if os.path.exists(r_txt):
        with open(r_txt, encoding="utf-8") as fh:
            lines = fh.read().splitlines()
        ids = [l.split()[2] for l in lines if l.startswith("int id ")]
        if not lines:
            package = None
    return (lib_res if os.path.isdir(lib_res) else None), package, ids


def main():
    framework = sys.argv[1]
    stamp = os.path.join(work, ".done")
    inputs = [manifest] + [os.path.join(d, f) for top in (res, assets, aars) if os.path.isdir(top)
                           for d, _, fs in os.walk(top) for f in fs]
    inputs.append(os.path.abspath(__file__))
    if os.path.exists(stamp) and os.path.exists(os.path.join(classes, "androidx")) and \
            all(os.path.getmtime(i) <= os.path.getmtime(stamp) for i in inputs):
        return
    shutil.rmtree(work, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(work)
    os.makedirs(gen)
    os.makedirs(classes, exist_ok=True)
    lib_res, packages, ids = [], [], set()
    for aar in sorted(os.listdir(aars)):
        r, package, aar_ids = unpack(os.path.join(aars, aar))
        if r:
            lib_res.append(r)
        if package and package not in packages:
            packages.append(package)
        ids.update(aar_ids)
    # aapt v1 rejects a forward @id/x: declare every library id once, in the lowest-priority folder.
    id_res = os.path.join(work, "_ids", "res", "values")
    os.makedirs(id_res)
    with open(os.path.join(id_res, "ids.xml"), "w", encoding="utf-8") as fh:
        fh.write("<resources>\n" + "".join('<item type="id" name="%s"/>\n' % i for i in sorted(ids))
                 + "</resources>\n")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", framework, "-S", res]
    for r in lib_res:
        command += ["-S", r]
    command += ["-S", os.path.dirname(id_res)]
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["--extra-packages", ":".join(packages + OWN_PACKAGES), "-J", gen, "-F", apk]
    subprocess.run(command, check=True)
    # core >= 1.7 reads ColorStateListItem_android_lStar, dropped above with the attribute.
    for d, _, fs in os.walk(gen):
        for f in fs:
            p = os.path.join(d, f)
            with open(p, encoding="utf-8") as fh:
                text = fh.read()
            if "int ColorStateListItem_lStar" in text and "ColorStateListItem_android_lStar" not in text:
                text = re.sub(r"(\n(\s*)public static final int ColorStateListItem_lStar\s*=\s*(\d+);)",
                              r"\1\n\2public static final int ColorStateListItem_android_lStar=\3;", text)
                with open(p, "w", encoding="utf-8") as fh:
                    fh.write(text)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as fh:
        fh.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                 % (manifest, apk, "com.velnelin.cashmong"))
    open(stamp, "w").close()


main()
